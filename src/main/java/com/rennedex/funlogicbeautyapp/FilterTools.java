package com.rennedex.funlogicbeautyapp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

public class FilterTools {

    public enum FilterType {
        NORMAL, ACV_AIMEI, ACV_DANLAN, ACV_DANHUANG, ACV_FUGU, ACV_GAOLENG, ACV_HUAIJIU, ACV_JIAOPIAN,
        ACV_KEAI, ACV_LOMO, ACV_MORENJIAQIANG, ACV_NUANXIN, ACV_QINGXIN, ACV_RIXI, ACV_WENNUAN
    }

    /**
     * NORMAL leaves the image as it is. Each ACV type is a tone curve read from
     * assets/filters/<name>.acv, e.g. ACV_LOMO from filters/lomo.acv.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        if (type == FilterType.NORMAL) {
            return new GPUImageFilter();
        }
        GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
        String name = type.name().substring(4).toLowerCase(Locale.ROOT);
        try {
            InputStream in = context.getAssets().open("filters/" + name + ".acv");
            filter.setFromCurveFileInputStream(in);
            in.close();
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
        return filter;
    }

    /**
     * Tone curves have no strength to set, so apply() leaves the filter as it is.
     */
    public static class FilterAdjuster {
        public FilterAdjuster(GPUImageFilter filter) {
        }

        public void apply() {
        }
    }
}
