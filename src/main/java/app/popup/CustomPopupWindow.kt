package app.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.wx.calculator.saveworry.util.LogUtils

/**
 * PopupWindow that inflates its content from a layout and hands
 * the inflated view to a callback before showing it.
 */
class CustomPopupWindow(
    context: Context,
    val callback: Callback,
    layout: Int,
    height: Int,
) : PopupWindow(context) {

    interface Callback {
        fun getPopWindowChildView(view: View)
    }
    val popupView: View

    init {
        LogUtils.e("pop real height=$height")
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        popupView = inflater.inflate(layout, null)
        // The callback gets the inflated view before setContentView, so it can bind children
        // before the popup is set up.
        callback.getPopWindowChildView(popupView)
        setContentView(popupView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        setHeight(height)
        isFocusable = true
        // A transparent background; with focus and outside touch on, taps outside close the
        // popup.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }
}
