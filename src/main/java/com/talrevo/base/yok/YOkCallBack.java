package com.talrevo.base.yok;

/** Called when an Api request has finished, whatever its answer. */
public abstract class YOkCallBack {
    public abstract void finish();
}
