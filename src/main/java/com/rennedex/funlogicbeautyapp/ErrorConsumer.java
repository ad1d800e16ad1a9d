package com.rennedex.funlogicbeautyapp;

final class ErrorConsumer implements a.a.c.d {
    private final CroperClassExample owner;

    ErrorConsumer(CroperClassExample croperClassExample) {
        owner = croperClassExample;
    }

    @Override
    public void a(Object obj) {
        owner.showError((Throwable) obj);
    }
}
