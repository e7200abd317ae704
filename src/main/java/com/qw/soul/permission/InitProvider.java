/*
 * A content provider that serves no data and exists only so that its onCreate can run when the
 * platform creates it. At that point it logs a message and passes the application context to the
 * PermissionManager singleton's init, so no separate init call is needed.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import lib.permission.core.manager.PermissionManager;
import lib.permission.core.manager.debug.DebugLogger;

/**
 * 自动初始化，免去调用init
 */

public class InitProvider extends ContentProvider {

    public InitProvider() {

    }


    /**
     * This runs once when the provider is created. The cast below throws ClassCastException if
     * getContext does not return an Application.
     */
    @Override
    public boolean onCreate() {
        DebugLogger.log(InitProvider.class.getSimpleName(), "auto init");
        //初始化
        PermissionManager.getInstance().init((Application)getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,String[] selectionArgs, String sortOrder) {
        // No data is exposed: query, insert and getType return null, and delete and update report
        // zero rows.
        return null;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection,String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
