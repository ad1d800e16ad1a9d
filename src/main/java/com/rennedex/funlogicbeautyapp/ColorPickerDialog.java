/*
 * Shows a ColorPicker, preset to a starting color and centred in an alert dialog with OK and
 * Cancel buttons. Both buttons share one click listener: OK hands the picker's current color to
 * the caller's listener, and Cancel dismisses the dialog.
 */
package com.rennedex.funlogicbeautyapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final OnColorSelectedListener colorListener;
    private DialogInterface.OnClickListener clickListener = new OkCancelClickListener();

    private ColorPicker colorPicker;

    public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener){
        super(context);

        colorListener = listener;

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Kept in a field so the click listener reads the color chosen at press time, not the
        // initial one.
        colorPicker = new ColorPicker(context);
        colorPicker.setColor(initialColor);
        layout.addView(colorPicker, rlParams);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), clickListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), clickListener);

        setView(layout);
    }

    class OkCancelClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which){
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    // AlertDialog buttons dismiss the dialog on their own after the listener runs,
                    // so OK needs no explicit dismiss; a null colorListener throws only here, when
                    // OK is pressed.
                    colorListener.onColorSelected(colorPicker.getColor());
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
        }
    }
}
