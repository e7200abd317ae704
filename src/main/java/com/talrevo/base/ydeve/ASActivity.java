/*
 * Shows a guide screen on top of a permission step. On create it bumps a stored counter, moves the
 * tap hint and its animation for one device model, and closes when the root view is tapped. The
 * counter's default comes from a config value read through WidgetPinHelper, so the stored number
 * rises by one on each launch of this screen.
 */
package com.talrevo.base.ydeve;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talrevo.base.R;
import com.talrevo.base.ybuts.DeviceUtils;
import com.wx.calculator.saveworry.util.SizeUtils;
import com.talrevo.base.yuts.YMmkvUtils;

import kotlin.jvm.internal.Intrinsics;

import app.widget.pin.WidgetPinHelper;

public final class ASActivity extends BSAActivity {
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xy_toast_permission);

        // parseInt throws NumberFormatException if the config value is empty or not a whole
        // number, which makes onCreate fail.
        int pmInt = Integer.parseInt(WidgetPinHelper.getConfigValue(HexDecryptUtils.decrypt(new byte[]{}, 172)));
        int toastMin = YMmkvUtils.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 150), pmInt);
        // The value read is written back plus one. For example, with a config value of 3 and
        // nothing stored, getInt returns 3 and 4 is stored.
        YMmkvUtils.set(HexDecryptUtils.decrypt(new byte[]{}, 5), toastMin + 1);

        // Only the device whose model string matches gets the shifted margins; every other device
        // keeps the margins from the layout XML.
        if (Intrinsics.areEqual(DeviceUtils.getModel(), Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.iv_click).getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 124));
            }
            ((FrameLayout.LayoutParams) layoutParams).bottomMargin = SizeUtils.dp2px(392.0f);
            // Setting the params back is what makes the changed margin take effect on the next
            // layout pass.
            findViewById(R.id.iv_click).setLayoutParams(layoutParams);
            ViewGroup.LayoutParams lottieLayoutParams = findViewById(R.id.lav_click).getLayoutParams();
            if (lottieLayoutParams == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 243));
            }
            ((FrameLayout.LayoutParams) lottieLayoutParams).bottomMargin = SizeUtils.dp2px(140.0f);
            findViewById(R.id.lav_click).setLayoutParams(lottieLayoutParams);
        }

        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Pending handler work is cleared before finishing, so no queued task runs against
                // the closing activity.
                ASActivity.this.mHandler.removeCallbacksAndMessages(null);
                ASActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除mHandler中未执行完的任务，所有的外部类都应该如此，防止出现内存泄漏
        mHandler.removeCallbacksAndMessages(null);
    }
}
