package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Mask thumbnails for MainActivity1's masking list. maskIds is in the order of
 * MainActivity1.backgroundResIds, so a clicked position picks the mask it shows.
 */
public class ColorListAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    Integer[] maskIds = {R.drawable.a1,
            R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10, R.drawable.a11, R.drawable.a12,
            R.drawable.a13, R.drawable.a14, R.drawable.a15, R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21,
            R.drawable.a22, R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.color_64};

    public ColorListAdapter(Context context, String[] objects) {
        super(context, R.layout.custom_data_view15, objects);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_data_view15, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.textView)).setBackgroundResource(maskIds[position]);
        return convertView;
    }
}
