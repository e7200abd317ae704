/*
 * Fills the shared two-button tip layout with the version number and notes, and binds both
 * buttons. It uses no animations and spans 0.8 of the screen width.
 */
package com.wx.calculator.saveworry.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.wx.calculator.saveworry.R

/**
 * Shows a newer version and its notes; update opens the download address. A must-update dialog
 * has no cancel and stays open.
 */
class FxVersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(context) {

    override fun getContentViewId(): Int = R.layout.dialog_common_tip2

    override fun init() {
        // With mustUpdate set, back presses and outside taps cannot close the dialog, and the
        // cancel button is hidden below.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_content).text = versionBody
        findViewById<TextView>(R.id.tv_confirm).text = "立即更新"
        findViewById<TextView>(R.id.tv_cancle).text = "以后再说"
        findViewById<TextView>(R.id.tv_cancle).visibility = if (mustUpdate) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // A must-update dialog stays open after the download page opens.
            if (!mustUpdate) dismiss()
        }
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f
}
