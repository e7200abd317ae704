/*
 * A guide screen that uses a Lottie animation. It bumps a stored counter whose default comes from
 * a config value, picks the animation's image asset folder by Android version, starts the
 * animation and closes on any tap of the root view.
 */
package com.talrevo.base.ydeve;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talrevo.base.R;
import com.talrevo.base.yuts.YMmkvUtils;

import kotlin.jvm.internal.Intrinsics;

import app.widget.pin.WidgetPinHelper;

public final class ASVivoActivity extends BSAActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xy_toast_permission_vivo);
        // parseInt throws if the config value is not a whole number, which makes onCreate fail.
        int pmInt = Integer.parseInt(WidgetPinHelper.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 239)));
        int toastMin = YMmkvUtils.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 75), pmInt);
        YMmkvUtils.set(HexDecryptUtils.decrypt(new byte[]{}, 71), toastMin + 1);
        // Android 11 (API 30) and later use one asset folder and older versions use another. The
        // animation looks up its images under whichever folder is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            LottieAnimationView lottieAnimationView = findViewById(R.id.lav_click);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView, HexDecryptUtils.decrypt(new byte[]{}, 72));
            lottieAnimationView.setImageAssetsFolder(HexDecryptUtils.decrypt(new byte[]{}, 8));
        } else {
            LottieAnimationView lottieAnimationView = findViewById(R.id.lav_click);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView, HexDecryptUtils.decrypt(new byte[]{}, 214));
            lottieAnimationView.setImageAssetsFolder(Base64DecryptUtils.decrypt(new byte[]{}, 5));
        }
        ((LottieAnimationView) findViewById(R.id.lav_click)).playAnimation();
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ASVivoActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
