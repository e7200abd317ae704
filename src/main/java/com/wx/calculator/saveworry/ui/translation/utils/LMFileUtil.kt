package com.wx.calculator.saveworry.ui.translation.utils

import android.content.Context
import android.os.Environment
import java.io.File

object LMFileUtil {
    /**
     * A file named [name] in the app's pictures folder on external storage (internal storage when
     * there is none); the folder is created when missing.
     */
    fun getSaveSdFile(context: Context, name: String): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        return File(dir, name)
    }
}
