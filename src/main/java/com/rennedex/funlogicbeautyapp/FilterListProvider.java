/*
 * Lazily created singleton that builds the filter entries shown on the filter screen. The list
 * holds one NORMAL entry followed by fourteen ACV_ types, each with an empty label and 0 as the
 * third argument.
 */
package com.rennedex.funlogicbeautyapp;

import java.util.ArrayList;
import java.util.List;

public class FilterListProvider {
    private static FilterListProvider instance;

    public static FilterListProvider getInstance() {
        // Double-checked locking. The outer test skips the lock once the instance exists. The
        // inner test stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FilterListProvider.class) {
                if (instance == null)
                    instance = new FilterListProvider();
            }
        }
        return instance;
    }

    private FilterListProvider() {
    }

    public List<FilterItem> getFilters() {
        // A new list is built on every call, so callers can change their copy without affecting
        // others. List order is the position the filter screen maps clicks to, so reordering here
        // changes which filter each row applies.
        List<FilterItem> filters = new ArrayList<FilterItem>();
        filters.add(new FilterItem("", FilterTools.FilterType.NORMAL, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_AIMEI, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_DANLAN, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_DANHUANG, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_FUGU, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_GAOLENG, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_HUAIJIU, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_JIAOPIAN, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_KEAI, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_LOMO, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_MORENJIAQIANG, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_NUANXIN, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_QINGXIN, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_RIXI, 0));
        filters.add(new FilterItem("", FilterTools.FilterType.ACV_WENNUAN, 0));
        return filters;
    }
}
