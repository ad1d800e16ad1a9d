package com.rennedex.funlogicbeautyapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The filter list: each item is a thumbnail of the image with that filter applied. The selected
 * item gets a coloured frame; NORMAL (position 0) is selected at first, as the image starts
 * unfiltered.
 */
public class FilterAdapter extends BaseAdapter {
    private final Context context;
    private final List<FilterItem> filters;
    private final Bitmap thumbnail;
    /** Each filter's thumbnail, made once: a selection change redraws the list. */
    private final Bitmap[] previews;
    private int selectedPosition = 0;

    public FilterAdapter(Context context, List<FilterItem> filters, Bitmap bitmap) {
        this.context = context;
        this.filters = filters;
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        thumbnail = Bitmap.createScaledBitmap(bitmap, size, size * bitmap.getHeight() / bitmap.getWidth(), true);
        previews = new Bitmap[filters.size()];
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        if (previews[position] == null) {
            previews[position] = FilterTools.createFilter(context, filters.get(position).getFilterType()).apply(thumbnail);
        }
        view.setImageBitmap(previews[position]);
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#ff4081") : Color.TRANSPARENT);
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
