package com.wx.calculator.saveworry.dialog

import android.content.Context
import android.widget.TextView
import com.wx.calculator.saveworry.R

/** Asks before the user agreement is revoked. */
class JYDeleteUserDialog(context: Context) : BaseDialog(context) {
    private var listener: OnClickListen? = null

    fun setSureListen(listener: OnClickListen) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_common_tip2

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = "撤销协议"
        findViewById<TextView>(R.id.tv_content).text = "撤销同意后，应用将退出并不再收集您的信息，确定撤销吗？"
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener?.onClickSure()
        }
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    interface OnClickListen {
        fun onClickSure()
    }
}
