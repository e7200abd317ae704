/*
 * Gives SettingActivity named access to the views of its settings layout. Each property calls
 * findViewById on every read, so nothing is cached. A read before setContentView, or on an
 * activity without that view, finds null and fails against the non-null type.
 */
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.wx.calculator.saveworry.R

/** The views of activity_setting that SettingActivity names, looked up on the activity. */
val Activity.rl_set_top: RelativeLayout get() = findViewById(R.id.rl_set_top)
val Activity.cb_voice: CheckBox get() = findViewById(R.id.cb_voice)
val Activity.cb_shock: CheckBox get() = findViewById(R.id.cb_shock)
val Activity.cb_science: CheckBox get() = findViewById(R.id.cb_science)
val Activity.rl_change_style: RelativeLayout get() = findViewById(R.id.rl_change_style)
val Activity.rl_setting: RelativeLayout get() = findViewById(R.id.rl_setting)
val Activity.rl_ry: RelativeLayout get() = findViewById(R.id.rl_ry)
val Activity.rcv_point: RecyclerView get() = findViewById(R.id.rcv_point)
