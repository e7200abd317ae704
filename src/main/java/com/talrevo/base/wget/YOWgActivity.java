/*
 * A widget provider that keeps a stored boolean in step with the widget's lifecycle. onEnabled
 * sets it true when the first instance is added, and onDisabled sets it false when the last one is
 * removed. Each onUpdate pushes one shared layout to the widget.
 */
package com.talrevo.base.wget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talrevo.base.R;
import com.talrevo.base.yuts.YMmkvUtils;

public class YOWgActivity extends AppWidgetProvider {

    /**
     * Built lazily on the first onUpdate and reused by later updates on this same provider object.
     */
    public RemoteViews xoRemoteViews = null;

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        YMmkvUtils.set(HexDecryptUtils.decrypt(new byte[]{}, 168), false);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        YMmkvUtils.set(HexDecryptUtils.decrypt(new byte[]{}, 176), true);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if (xoRemoteViews == null) {
            xoRemoteViews = new RemoteViews(context.getPackageName(), R.layout.yb_out_time_wg_layout_default_new);
        }

        // Updating by ComponentName applies the views to every instance of this provider, not only
        // to the appWidgetIds passed in.
        appWidgetManager.updateAppWidget(new ComponentName(context, YOWgActivity.class), xoRemoteViews);
    }
}
