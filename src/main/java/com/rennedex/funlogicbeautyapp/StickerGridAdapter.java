package com.rennedex.funlogicbeautyapp;

import android.content.Context;

/**
 * Sticker grid of one category: one cell per name of the pack, showing the category's drawable
 * at that position. MainActivity1 reads the stickerPackNIds arrays to add the picked sticker, so
 * each is at least as long as its pack. The pictures are placeholders and repeat.
 */
public class StickerGridAdapter extends ThumbnailAdapter {

    private static final int[] PLACEHOLDERS = {R.drawable.h1, R.drawable.h3, R.drawable.h6, R.drawable.h9,
            R.drawable.h18, R.drawable.h19, R.drawable.h20, R.drawable.h21, R.drawable.h22, R.drawable.h23,
            R.drawable.h24, R.drawable.h25, R.drawable.h26, R.drawable.h27,
            R.drawable.janu1, R.drawable.janu2, R.drawable.janu3, R.drawable.janu4, R.drawable.janu5};

    public Integer[] stickerPack0Ids = placeholders(30, 0);
    public Integer[] stickerPack1Ids = placeholders(48, 1);
    public Integer[] stickerPack2Ids = placeholders(39, 2);
    public Integer[] stickerPack3Ids = placeholders(30, 3);
    public Integer[] stickerPack4Ids = placeholders(64, 4);
    public Integer[] stickerPack5Ids = placeholders(28, 5);
    public Integer[] stickerPack6Ids = placeholders(0, 6);
    public Integer[] stickerPack7Ids = placeholders(16, 7);
    public Integer[] stickerPack8Ids = placeholders(22, 8);
    public Integer[] stickerPack9Ids = placeholders(65, 9);
    public Integer[] stickerPack10Ids = placeholders(60, 10);
    public Integer[] stickerPack11Ids = placeholders(59, 11);
    public Integer[] stickerPack12Ids = placeholders(65, 12);
    public Integer[] stickerPack13Ids = placeholders(50, 13);
    public Integer[] stickerPack14Ids = placeholders(45, 14);
    public Integer[] stickerPack15Ids = placeholders(32, 15);
    public Integer[] stickerPack16Ids = placeholders(55, 16);
    public Integer[] stickerPack17Ids = placeholders(16, 17);
    public Integer[] stickerPack18Ids = placeholders(13, 18);

    public StickerGridAdapter(Context context, String[] pack, int category) {
        super(context, pack);
        thumbnailIds = new Integer[][]{stickerPack0Ids, stickerPack1Ids, stickerPack2Ids, stickerPack3Ids,
                stickerPack4Ids, stickerPack5Ids, stickerPack6Ids, stickerPack7Ids, stickerPack8Ids,
                stickerPack9Ids, stickerPack10Ids, stickerPack11Ids, stickerPack12Ids, stickerPack13Ids,
                stickerPack14Ids, stickerPack15Ids, stickerPack16Ids, stickerPack17Ids, stickerPack18Ids}[category];
    }

    /**
     * count ids, cycling through the placeholders from a different start per category.
     */
    private static Integer[] placeholders(int count, int first) {
        Integer[] ids = new Integer[count];
        for (int i = 0; i < count; i++) {
            ids[i] = PLACEHOLDERS[(first + i) % PLACEHOLDERS.length];
        }
        return ids;
    }
}
