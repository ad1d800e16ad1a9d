/* Part of the ad SDK stand-ins (Pangle, GDT, Baidu; not available here): the placeholder ad view in a
 * network's colour, its dialog and the splash end. */
package adstubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class PlaceholderAd {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A solid view with the word "Ad": onShow runs (posted) the first time it is on screen, onClick on each click. */
    public static TextView view(Context context, int color, Consumer<View> onShow, View.OnClickListener onClick) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(color);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(dp(context, 56));
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ad.setOnClickListener(onClick);
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(() -> onShow.accept(v));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return ad;
    }

    /** Shows the ad in a dialog under a "Close" word; closing or cancelling the dialog runs onClose. */
    public static Dialog dialog(Activity activity, View ad, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setPadding(dp(activity, 12), dp(activity, 12), dp(activity, 12), dp(activity, 12));
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(close);
        box.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 300)));
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** A splash ends 3 s after it appeared: the view leaves its container, then onEnd runs. */
    public static void endLater(View ad, Runnable onEnd) {
        MAIN.postDelayed(() -> {
            if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
            onEnd.run();
        }, 3000);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
