/*
 * Shows the privacy policy page in a WebView loaded from a configured URL, and offers two static
 * entry points that open that page from other activities. showPrivacyDialog builds a
 * non-cancelable consent dialog whose inline link launches this activity, whose accept button
 * stores a preference and whose decline button ends the process. showPrivacyPage does the same
 * launch through a ContactDialog callback. Inside the activity, onCreate binds the back button
 * first and then configures the WebView, which depends on that binding.
 */
package com.ad.adcoresdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.ad.adcoresdk.R;
import com.ad.adcoresdk.util.ContactDialog;
import com.ad.adcoresdk.util.DisplayUtils;
import com.ad.adcoresdk.util.PrivacyPrefs;
import com.ad.adcoresdk.manager.AdConfig;

public class PrivacyActivity extends Activity {

    WebView webView;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure to inflate the layout is only printed; onCreate still goes on to look up
        // views.
        try {
            setContentView(R.layout.sdk_activity_privacy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindViews();
        setupWebView();
    }

    private void bindViews() {
        backButton = findViewById(R.id.ic_back);
    }

    /**
     * Has to run after bindViews, because it attaches the click listener to backButton.
     */
    private void setupWebView() {
        webView = findViewById(R.id.txtInformtation);
        WebSettings settings = webView.getSettings();
        //隐藏缩放按钮
        settings.setBuiltInZoomControls(false);
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);//启用DOM存储
        // The page address comes from AdConfig under the key "privacy_url".
        String replaceUrl = AdConfig.getValue("privacy_url");
        webView.loadUrl(replaceUrl);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL into the same view and returning true keeps every followed link
            // inside this WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.this.finish();
            }
        });
    }

    /**
     * Inflates the dialog layout, turns part of the privacy text into a link, then shows and sizes
     * the dialog before wiring its two buttons.
     */
    public static void showPrivacyDialog(Activity activity) {
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.sdk_dialog_privacy_style, null);
        TextView tvTitle = dialog_view.findViewById(R.id.tv_title);
        TextView tvContent = dialog_view.findViewById(R.id.tv_content);
        String privacy_text = activity.getString(R.string.privacy);
        SpannableStringBuilder privacy_ssb = new SpannableStringBuilder(privacy_text);
        privacy_ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(activity, PrivacyActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        }, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(privacy_ssb);
        tvTitle.setText("用户隐私保护协议");
        // The window attributes are changed after show() has created the dialog window.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert).setView(dialog_view).show();
        dialog.setCanceledOnTouchOutside(false);
        // Back presses and outside touches are ignored, so the dialog closes only through one of
        // its two buttons.
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The sizes are fixed in dp and converted to pixels; at a density of 3.0 the window
        // becomes 960 by 690 px.
        int width = DisplayUtils.dpToPx(activity, 320);
        int height = DisplayUtils.dpToPx(activity, 230);
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button dialogCertain = dialog_view.findViewById(R.id.dialogCertain);
        Button dialogCancel = dialog_view.findViewById(R.id.dialogCancel);
        dialogCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores false through PrivacyPrefs before closing the dialog.
                PrivacyPrefs.setShowPrivacyDialog(activity, false);
                dialog.cancel();
            }
        });
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process with status 0 rather than just closing the
                // dialog.
                System.exit(0);
            }
        });

    }

    public static void showPrivacyPage(Activity activity) {
        ContactDialog customerDialog = new ContactDialog(activity, new ContactDialog.PrivacyCallback() {
            @Override
            @SuppressLint("SetJavaScriptEnabled")
            public void onPrivacy() {
                Intent intent = new Intent(activity, PrivacyActivity.class);
                activity.startActivity(intent);
            }
        });
        // The title bar is removed before show(), while the window feature can still be requested.
        customerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customerDialog.show();
    }

}
