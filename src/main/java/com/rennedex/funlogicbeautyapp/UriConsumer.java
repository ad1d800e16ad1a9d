/*
 * RxJava consumer that casts each emitted object to Uri and forwards it to the owner's
 * onCropRequest.
 */
package com.rennedex.funlogicbeautyapp;

import android.net.Uri;

final class UriConsumer implements io.reactivex.functions.Consumer {
    private final CroperClassExample owner;

    UriConsumer(CroperClassExample croperClassExample) {
        owner = croperClassExample;
    }

    @Override
    public void accept(final Object obj) {
        owner.onCropRequest((Uri) obj);
    }
}
