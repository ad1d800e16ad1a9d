/*
 * Dialog that shows a support contact number from AdConfig, an underlined privacy link and a
 * confirm button. Both clicks close the dialog; the privacy click first calls the constructor's
 * callback. The views are looked up in onCreate, so they exist only once the dialog is shown.
 */
package com.ad.adcoresdk.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ad.adcoresdk.R;
import com.ad.adcoresdk.manager.AdConfig;

public class ContactDialog extends Dialog {
    public ContactDialog(@NonNull Context context, PrivacyCallback listener) {
        super(context);
        this.listener = listener;
    }

    private TextView privacyText;
    private Button certainButton;
    private PrivacyCallback listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_contact_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView qq = this.findViewById(R.id.dialog_kefu);
        // If kefu_qq is absent from the config, the concatenation displays the text "null".
        qq.setText("客服 QQ："+AdConfig.getValue("kefu_qq"));

        privacyText = this.findViewById(R.id.privacy);
        certainButton = this.findViewById(R.id.wifiDialogCertain);
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on in the
        // next step.
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyText.getPaint().setAntiAlias(true);
        privacyText.setOnClickListener(clickListener);
        certainButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both views, and the view id tells them apart.
            if (v.getId() == R.id.wifiDialogCertain) {
                cancel();
            } else if (v.getId() == R.id.privacy) {
                // The callback runs before cancel, while the dialog is still showing.
                listener.onPrivacy();
                cancel();
            }
        }
    };

    public interface PrivacyCallback {
        void onPrivacy();
    }
}
