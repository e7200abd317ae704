/*
 * Fixes the order subclasses rely on: onCreate sets the layout, then the width, and only then
 * calls init(), so init() can look up its views. show() starts the enter animation once the window
 * is shown. dismiss() holds back the real dismissal until the exit animation ends.
 */
package com.wx.calculator.saveworry.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.wx.calculator.saveworry.R

/**
 * Dialog base: sets the content view, sizes the window to setWidthScale of the screen width, then calls init.
 * The enter and exit animations, where given, play on the window's view.
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.MyDialog) {

    abstract fun getContentViewId(): Int

    abstract fun init()

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.let {
            val params = it.attributes
            // Example: a scale of 0.8 on a screen 1080 pixels wide gives a window 864 pixels wide.
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            it.attributes = params
        }
        init()
    }

    override fun show() {
        super.show()
        setEnterAnim()?.let {
            it.setTarget(window?.decorView)
            it.start()
        }
    }

    override fun dismiss() {
        val anim = setExitAnim()
        if (anim == null) {
            super.dismiss()
            return
        }
        anim.setTarget(window?.decorView)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Calls Dialog's own dismiss; a plain dismiss() here would run this override again
                // and start the exit animation once more.
                super@BaseDialog.dismiss()
            }
        })
        anim.start()
    }
}
