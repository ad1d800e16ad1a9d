/*
 * RxJava mapping function that casts each emitted object to Uri and replaces it with the owner's
 * loadImageObservable result for it.
 */
package com.rennedex.funlogicbeautyapp;

import android.net.Uri;

final class UriMapper implements io.reactivex.functions.Function {
    private final CroperClassExample owner;

    UriMapper(CroperClassExample croperClassExample) {
        owner = croperClassExample;
    }

    @Override
    public Object apply(Object obj) {
        return owner.loadImageObservable((Uri) obj);
    }
}
