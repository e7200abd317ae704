/*
 * Edits a free-text remark and returns it to the caller as the "remarkString" extra with
 * RESULT_OK. The caller passes the starting text through actionStart into a static field. The
 * screen prefills the input from that field and keeps a length counter in step while the user
 * types. Leaving with the back arrow or the system back returns no result.
 */
package com.wx.calculator.saveworry.ui.birthday.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil

class SkyRemarksSettingActivity : JYBaseActivity() {
    companion object {
        /**
         * Read but never written by this screen, so it keeps the value passed in until the next
         * actionStart.
         */
        var remarkString = ""
        /**
         * No extras go on the Intent; the starting text travels through the static field instead.
         */
        fun actionStart(activity: Activity, requestCode: Int, remarks: String) {
            this.remarkString = remarks
            activity.startActivityForResult(Intent(activity, SkyRemarksSettingActivity::class.java), requestCode)
        }
    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_sky_remarks_setting
    }

    @SuppressLint("SetTextI18n")
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.remarks_setting_rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<EditText>(R.id.remarks_setting_edit_remarks).setText(remarkString)
        // Shows the current length against the layout's limit of 30.
        findViewById<TextView>(R.id.remarks_setting_remarks_quantity).text = "${remarkString.length}/30"
        findViewById<TextView>(R.id.remarks_setting_back).setOnClickListener {
            finish()
        }
        RxUtils.doubleClick(findViewById(R.id.remarks_setting_right_title), object : RxUtils.OnEvent {
            override fun onEventClick() {
                val categoryResult = Intent()
                // Reads the text at the moment of the tap, so the result is whatever was typed,
                // which may be empty.
                categoryResult.putExtra("remarkString", findViewById<EditText>(R.id.remarks_setting_edit_remarks).text.toString())
                setResult(Activity.RESULT_OK, categoryResult)
                finish()
            }
        })
        findViewById<EditText>(R.id.remarks_setting_edit_remarks).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit; for example, typing one character into "abc" shows 4/30.
                findViewById<TextView>(R.id.remarks_setting_remarks_quantity).text = "${s?.length}/30"
            }
        })
    }

    override fun initZsData() {
    }

    /**
     * No setResult call happens on this path, so the caller receives RESULT_CANCELED.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
