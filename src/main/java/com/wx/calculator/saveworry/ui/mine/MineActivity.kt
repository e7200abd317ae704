/*
 * Builds a settings screen where each row opens feedback, a web agreement page, an update check or
 * an account-removal flow, with RxUtils.doubleClick wrapping each row's handler. The update row
 * sends an UpdateRequest through the MainViewModel, and startObserve picks up the reply on
 * updateLiveData, parses it with Gson and shows either FxVersionDialog or a toast. Account
 * cancellation needs two JYDeleteDialog confirmations (mode 0, then mode 1), while revoking
 * consent needs one JYDeleteUserDialog. Both paths post mGoUnlockTask on mHandler with a 3000 ms
 * delay.
 */
package com.wx.calculator.saveworry.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.talrevo.base.yuts.YIActivityUtil
import com.talrevo.base.yuts.YMmkvUtils
import com.umeng.analytics.MobclickAgent
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.bean.UpdateInfoBean
import com.wx.calculator.saveworry.bean.UpdateRequest
import com.wx.calculator.saveworry.dialog.FxVersionDialog
import com.wx.calculator.saveworry.dialog.JYDeleteDialog
import com.wx.calculator.saveworry.dialog.JYDeleteUserDialog
import com.wx.calculator.saveworry.ui.base.JYBaseVMActivity
import com.wx.calculator.saveworry.ui.web.WebHelper
import com.wx.calculator.saveworry.util.AppSizeUtils
import com.wx.calculator.saveworry.util.AppUtils
import com.wx.calculator.saveworry.util.ChannelUtil
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import com.wx.calculator.saveworry.util.ToastUtils
import com.wx.calculator.saveworry.vm.MainViewModel

import app.base.core.data.account.AccountStore
import app.base.core.data.account.SessionHolder
import app.calc.base.base.config.AppConstant
import app.base.core.data.config.AppSession
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MineActivity : JYBaseVMActivity<MainViewModel>() {


    /**
     * Main-looper handler shared by both exit paths; mGoUnlockTask is the only thing posted to it
     * here.
     */
    lateinit var mHandler: Handler
    /**
     * The dialog fields start null and are created on first use, then reused on later clicks.
     */
    var versionDialog: FxVersionDialog? = null
    var deleteUserDialog: JYDeleteUserDialog? = null
    var unRegistAccountDialog: JYDeleteDialog? = null
    var unRegistAccountDialogTwo: JYDeleteDialog? = null

    /**
     * Runs during construction, before initViewZs, so the handler exists before any click can post
     * to it.
     */
    init {
        mHandler = Handler(Looper.getMainLooper())
    }

    // Clears the local account state and closes every activity
    val mGoUnlockTask: Runnable = object : Runnable {
        // Removing all callbacks first drops any run still queued. For example, confirming both
        // exit paths within 3 s queues two runs, and the first one cancels the second.
        override fun run() {
            mHandler.removeCallbacksAndMessages(null)
            AppSession.isLoggedIn = (false)
            AppConstant.getInstance().setProtected(false)
            SessionHolder.clear()
            AccountStore.clear()
            AppConstant.getInstance().setRestartMode(3)
            YIActivityUtil.getInstance().popAllActivity()
        }
    }

    // layout resource id of this screen
    override fun setZsLayoutId() = R.layout.activity_mine

    override fun initViewZs(savedInstanceState: Bundle?) {
        // Writes a true "isFirst" flag to MMKV each time this screen is built.
        YMmkvUtils.set("isFirst", true)
        // Pads the top bar by the status bar height so the title is not drawn under it.
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "个性设置"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The initial checked state is set before the listener is attached, so loading the stored
        // value does not write it back.
        findViewById<CheckBox>(R.id.iv_check).isChecked = (AppConstant.getInstance().isProtected)
        findViewById<CheckBox>(R.id.iv_check).setOnCheckedChangeListener { _, b ->
            AppConstant.getInstance().setProtected(b)
        }
        findViewById<RelativeLayout>(R.id.rl_protect).visibility = (View.GONE)
        // Shows the installed version name with a "V " prefix, for example "V 1.2.0".
        findViewById<TextView>(R.id.tv_update).text = "V ${AppUtils.getAppVersionName()}"
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_protect), object : RxUtils.OnEvent {
            override fun onEventClick() {

            }

        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_feedback), object : RxUtils.OnEvent {
            override fun onEventClick() {
                this@MineActivity.startActivity<FeedbackActivity>()
            }

        })

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_yszc), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivity, "ysxy")
                WebHelper.showWeb(this@MineActivity, "privacy_agreement", "隐私政策", 0)

            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_xhxy), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MineActivity, "yhxy")
                WebHelper.showWeb(this@MineActivity, "user_agreement", "用户协议", 0)
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_update), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The request carries a fixed app source, the install channel and the config key
                // to look up. The reply arrives later on updateLiveData, not as a return value
                // here.
                val updateRequest = UpdateRequest()
                updateRequest.appSource = "sxjsq"
                updateRequest.channelName = ChannelUtil.getChannel(this@MineActivity)
                updateRequest.configKey = "version_message_info"
                mViewModel.checkUpdate(updateRequest)
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_account_unregist), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // First step of cancellation: agreeing here only opens the second confirmation,
                // and nothing is cleared yet.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = JYDeleteDialog(this@MineActivity, 0)
                }
                // The listener is set again on every click, using the same dialog instance.
                unRegistAccountDialog!!.setSurekListen(object : JYDeleteDialog.OnClickListen {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_delete_user), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    deleteUserDialog = JYDeleteUserDialog(this@MineActivity)
                }
                deleteUserDialog!!.setSureListen(object : JYDeleteUserDialog.OnClickListen {
                    override fun onClickSure() {
                        // The toast appears right away, and the account is cleared only when the
                        // delayed task runs 3000 ms later.
                        Toast.makeText(this@MineActivity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        mHandler.postDelayed(mGoUnlockTask, 3000)
                    }
                })
                deleteUserDialog!!.show()
            }
        })

        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.rl_sdk), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(
                    this@MineActivity,
                    "sdk_list_agreement",
                    "第三方SDK列表"
                )
            }
        })
        RxUtils.doubleClick(findViewById<LinearLayout>(R.id.rl_detailed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb(this@MineActivity, "detailed_list_agreement", "收集个人信息明示清单")
            }
        })
    }


    /**
     * Second cancellation step, using dialog mode 1; agreeing queues the same delayed exit task as
     * the consent-revocation row.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = JYDeleteDialog(this@MineActivity, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : JYDeleteDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@MineActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun initZsData() {}

    override fun startObserve() {
        // Observation is skipped if the view model is null.
        mViewModel?.let { viewModel ->
            viewModel.updateLiveData.observe(this, Observer {
                // Parsing happens before the status check, so the JSON is read even when it goes
                // unused. Gson returns null for a null configValue and throws on malformed JSON.
                val updateInfoBean = Gson().fromJson(it.configValue, UpdateInfoBean::class.java)
                // Any status other than 1 is reported as already up to date.
                if (it.status == 1) {
                    // A missing bean or versionId ends the check silently, with neither a dialog
                    // nor a toast.
                    if (updateInfoBean != null && updateInfoBean.versionId != null) {
                        // The dialog opens only when AppSizeUtils.isUpdata returns true for the
                        // installed version name against versionId.
                        if (AppSizeUtils.isUpdata(
                                AppUtils.getAppVersionName(),
                                updateInfoBean.versionId!!
                            )
                        ) {
                            // versionBody, downloadUrl and mustUpdate are forced non-null here, so
                            // each must be present in the JSON whenever a newer version is
                            // reported.
                            versionDialog = FxVersionDialog(
                                this,
                                updateInfoBean.versionId!!,
                                updateInfoBean.versionBody!!,
                                updateInfoBean.downloadUrl!!,
                                updateInfoBean.mustUpdate!!
                            )
                            versionDialog!!.show()
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    }
                } else {
                    ToastUtils.showShort("您已是最新版本")
                }
            })
        }
    }

    /**
     * Resolves MainViewModel through Koin, with no qualifier and no parameters.
     */
    override fun initVM() = getViewModel(MainViewModel::class, null, null)
}
