package com.wx.calculator.saveworry.dialog

import android.content.Context
import android.widget.TextView
import com.wx.calculator.saveworry.R

/** Unregister confirmation: type 0 is the first ask, type 1 the second. */
class JYDeleteDialog(context: Context, private val type: Int) : BaseDialog(context) {
    private var listener: OnClickListen? = null

    fun setSurekListen(listener: OnClickListen) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.dialog_common_tip2

    override fun init() {
        findViewById<TextView>(R.id.tv_title).text = if (type == 0) "注销账号" else "再次确认"
        findViewById<TextView>(R.id.tv_content).text = if (type == 0)
            "注销后，您在本应用中的数据将被清除且无法恢复，确定注销吗？"
        else "注销不可撤回，确定继续注销吗？"
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener?.onClickAgree()
        }
    }

    override fun setEnterAnim(): Nothing? = null

    override fun setExitAnim(): Nothing? = null

    override fun setWidthScale(): Float = 0.8f

    interface OnClickListen {
        fun onClickAgree()
    }
}
