package com.rennedex.funlogicbeautyapp;

import android.net.Uri;

final class UriMapper implements a.a.c.e {
    private final CroperClassExample owner;

    UriMapper(CroperClassExample croperClassExample) {
        owner = croperClassExample;
    }

    /**
     * The item is cast to Uri, so any other type throws ClassCastException.
     */
    @Override
    public Object a(Object obj) {
        return owner.loadImageObservable((Uri) obj);
    }
}
