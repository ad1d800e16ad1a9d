package com.rennedex.funlogicbeautyapp;

/**
 * One entry of the filter list. Only the filter type is read; the name and icon are not shown.
 */
public class FilterItem {
    private final FilterTools.FilterType filterType;

    public FilterItem(String name, FilterTools.FilterType filterType, int iconId) {
        this.filterType = filterType;
    }

    public FilterTools.FilterType getFilterType() {
        return filterType;
    }
}
