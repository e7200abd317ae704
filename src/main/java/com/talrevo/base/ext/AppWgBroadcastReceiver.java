/*
 * Stores a true flag in YMmkvUtils when a broadcast's action matches the pin action from
 * WidgetPinHelper, and ignores any other action, so other code can read the flag later.
 */
package com.talrevo.base.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.talrevo.base.yuts.YMmkvUtils;

import kotlin.jvm.internal.Intrinsics;

import app.widget.pin.WidgetPinHelper;

public final class AppWgBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 144));
        Intrinsics.checkNotNullParameter(intent, Base64DecryptUtils.decrypt(new byte[]{}, 129));
        // TextUtils.equals treats two nulls as equal, so an intent with no action matches only if
        // getPinAction also returns null.
        if (TextUtils.equals(intent.getAction(), WidgetPinHelper.getPinAction())) {
            YMmkvUtils.set(Base64DecryptUtils.decrypt(new byte[]{}, 190), true);
        }
    }
}
