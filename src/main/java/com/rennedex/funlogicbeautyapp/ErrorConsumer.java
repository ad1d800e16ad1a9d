/*
 * RxJava error callback that casts the received object to Throwable and passes it to the owner's
 * showError.
 */
package com.rennedex.funlogicbeautyapp;

final class ErrorConsumer implements io.reactivex.functions.Consumer {
    private final CroperClassExample owner;

    ErrorConsumer(CroperClassExample croperClassExample) {
        owner = croperClassExample;
    }

    @Override
    public void accept(Object obj) {
        owner.showError((Throwable) obj);
    }
}
