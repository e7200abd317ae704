/*
 * Works around the Android 8.0 (API 26) rule that only fullscreen opaque activities may request a
 * fixed orientation. The class uses reflection to check whether the activity's theme is
 * translucent or floating, and if so it clears the requested orientation before
 * AppCompatActivity's onCreate runs. Both helpers catch every exception, print it and return
 * false, so any reflection failure just skips the workaround.
 */
package com.talrevo.base.ydeve;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class BSAActivity extends AppCompatActivity {
    /**
     * Reads a declared Activity field by reflection as this activity's ActivityInfo and sets its
     * screenOrientation to unspecified. Returns true only if that whole chain succeeds.
     */
    private final boolean fixOrientation() {
        try {
            Field activityInfoField = Activity.class.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 17));
            Intrinsics.checkNotNullExpressionValue(activityInfoField, HexDecryptUtils.decrypt(new byte[]{}, 142));
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
            if (activityInfo == null) {
                throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 164));
            }
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Turning access back off does not undo the write; the ActivityInfo object keeps the
            // new orientation.
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Gets an int array of style attributes from a class looked up by name and resolves them
     * against the current theme. It then calls a static ActivityInfo method, also found by name,
     * with that TypedArray and returns its boolean result.
     */
    private final boolean isTranslucentOrFloating() {
        TypedArray typedArray;
        try {
            Object attrs = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 121)).getField(HexDecryptUtils.decrypt(new byte[]{}, 49)).get(null);
            if (attrs == null) {
                throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 112));
            }
            // The cast throws if the field is not an int[], and the catch turns that into false.
            typedArray = obtainStyledAttributes((int[]) attrs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            Method getActivityOptions = ActivityInfo.class.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 61), TypedArray.class);
            Intrinsics.checkNotNullExpressionValue(getActivityOptions, Base64DecryptUtils.decrypt(new byte[]{}, 214));
            getActivityOptions.setAccessible(true);
            Object result = getActivityOptions.invoke(null, typedArray);
            if (result == null) {
                throw new NullPointerException(Base64DecryptUtils.decrypt(new byte[]{}, 50));
            }
            boolean translucentOrFloating = (Boolean) result;
            try {
                getActivityOptions.setAccessible(false);
                return translucentOrFloating;
            } catch (Exception ignored) {
                return translucentOrFloating;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycles the TypedArray on every path of the second try, including the returns
            // inside it. The first try returns before any TypedArray exists, so nothing is left
            // open there.
            typedArray.recycle();
        }
    }

    // On API 26, translucent or floating activities get their fixed orientation cleared
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because && short-circuits, the reflection runs only on API 26. The orientation must be
        // cleared before super.onCreate so the change is in place when the activity is set up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
    }
}
