package com.rennedex.funlogicbeautyapp;

import android.content.Context;

/**
 * Mask thumbnails for MainActivity1's masking list, in the order of MainActivity1.backgroundResIds,
 * so a clicked position picks the mask it shows.
 */
public class ColorListAdapter extends ThumbnailAdapter {

    public ColorListAdapter(Context context, String[] objects) {
        super(context, objects);
        thumbnailIds = new Integer[]{R.drawable.a1,
                R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5, R.drawable.a6, R.drawable.a7, R.drawable.a8, R.drawable.a9, R.drawable.a10, R.drawable.a11, R.drawable.a12,
                R.drawable.a13, R.drawable.a14, R.drawable.a15, R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21,
                R.drawable.a22, R.drawable.a23, R.drawable.a24, R.drawable.a25, R.drawable.a26, R.drawable.color_64};
    }
}
