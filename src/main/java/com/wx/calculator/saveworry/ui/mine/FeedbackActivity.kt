package com.wx.calculator.saveworry.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.util.WidgetStateChecker
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.bean.FeedbackBean
import com.wx.calculator.saveworry.ui.base.JYBaseVMActivity
import com.wx.calculator.saveworry.util.ToastUtils
import com.wx.calculator.saveworry.vm.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Takes a text and a phone number and sends them to the server as feedback. */
class FeedbackActivity : JYBaseVMActivity<MainViewModel>() {

    override fun setZsLayoutId() = R.layout.activity_feedback

    override fun initViewZs(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
            val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            when {
                content.isEmpty() -> ToastUtils.showShort("请输入反馈内容")
                !WidgetStateChecker.isValidPhone(phone) -> ToastUtils.showShort("请输入正确的手机号")
                else -> mViewModel.feedback(FeedbackBean(content, phone))
            }
        }
    }

    override fun initZsData() {}

    override fun startObserve() {
        mViewModel.feedbackLiveData.observe(this, Observer { sent ->
            if (sent) {
                ToastUtils.showShort("提交成功，感谢您的反馈")
                finish()
            } else {
                ToastUtils.showShort("提交失败，请稍后再试")
            }
        })
    }

    override fun initVM() = getViewModel(MainViewModel::class, null, null)
}
