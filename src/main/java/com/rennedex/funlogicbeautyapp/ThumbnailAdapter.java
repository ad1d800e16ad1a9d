/*
 * Adapter that shows one drawable per position from a fixed table of 19 resource ids, reusing row
 * views through a ViewHolder tag. The string array passed in only sets the row count; its text is
 * never displayed.
 */
package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class ThumbnailAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;
    Integer[] thumbnailIds = {
            R.drawable.h19,
            R.drawable.h26,
            R.drawable.h21,
            R.drawable.h18,
            R.drawable.h24,
            R.drawable.h25,
            R.drawable.h22,
            R.drawable.h20,
            R.drawable.h23,
            R.drawable.h27,
            R.drawable.janu5,
            R.drawable.janu4,
            R.drawable.janu1,
            R.drawable.janu2,
            R.drawable.janu3,
            R.drawable.h1,
            R.drawable.h9,
            R.drawable.h3,
            R.drawable.h6,

    };


    public ThumbnailAdapter(Context context, String[] objects) {
        super(context, R.layout.custom_data_view15, objects);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder as tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_data_view15, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position indexes thumbnailIds directly, so rows past the 19th throw
        // ArrayIndexOutOfBoundsException. Setting the background on every call overwrites what a
        // recycled row showed before.
        holder.imageView.setBackgroundResource(thumbnailIds[position]);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
    }
}
