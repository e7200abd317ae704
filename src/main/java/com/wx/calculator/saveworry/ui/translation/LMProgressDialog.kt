/*
 * Shows a progress dialog laid out from dialog_progress, sized to 80% of the width and shown with
 * no enter or exit animation. With type 1 it shows only the circular progress bar and hides the
 * scan bar, the counter text and the close button, so that button cannot close it. Otherwise
 * callers push counts through updateProgress, and the close icon dismisses the dialog.
 */
package com.wx.calculator.saveworry.ui.translation

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.dialog.BaseDialog

class LMProgressDialog(
    var tcontext: Context,
    var type: Int = 0,
) : BaseDialog(tcontext) {

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun init() {

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        if (type == 1) {
            findViewById<ProgressBar>(R.id.progressBar_cirle).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.scan_progressbar).visibility = View.GONE
            findViewById<TextView>(R.id.tv_current_progress).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_close).visibility = View.GONE

        }

    }

    /**
     * 更新进度
     */
    fun updateProgress(progress: Int, max: Int) {
        // The null check skips the update when the scan bar is missing from the content view;
        // otherwise progress 3 with max 10 shows the text 3/10.
        if (findViewById<ProgressBar>(R.id.scan_progressbar) != null) {
            findViewById<ProgressBar>(R.id.scan_progressbar).max = max
            findViewById<ProgressBar>(R.id.scan_progressbar).progress = progress
            findViewById<TextView>(R.id.tv_current_progress).text = "$progress/$max"

        }

    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_progress

    }
}
