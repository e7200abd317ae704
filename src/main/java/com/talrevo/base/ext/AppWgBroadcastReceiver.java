package com.talrevo.base.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.talrevo.base.yuts.YMmkvUtils;

import common.support.util.LogUtils2;

import app.widget.pin.WidgetPinHelper;

public final class AppWgBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.checkNotNullParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 144));
        LogUtils2.checkNotNullParameter(intent, Base64DecryptUtils.decrypt(new byte[]{}, 129));
        if (TextUtils.equals(intent.getAction(), WidgetPinHelper.getPinAction())) {
            YMmkvUtils.set(Base64DecryptUtils.decrypt(new byte[]{}, 190), true);
        }
    }
}
