/*
 * Hosts five bottom-bar tabs that swap fragments inside contentContainer. initViewZs registers
 * with EventBus, creates the home fragment, shows it through setDefaultFragment and then wires one
 * click listener per tab. Each listener hides every held fragment, resets all tab visuals with
 * updateDefault, then adds its fragment on the first visit or shows the kept instance, marks its
 * own tab selected and commits. The selected flag on each tab view is the shared state that turns
 * a repeat tap into a no-op. Leaving takes two back presses within 2000 ms, or a MainFinish event;
 * onDestroy unregisters from EventBus.
 */
package com.wx.calculator.saveworry.ui

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.talrevo.base.ywall.ybean.YWallMsg
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.bean.MainFinish
import com.wx.calculator.saveworry.ui.base.JYBaseActivity
import com.wx.calculator.saveworry.ui.birthday.fragment.BirthdayFragment
import com.wx.calculator.saveworry.ui.convert.JYConvertFragment
import com.wx.calculator.saveworry.ui.home.JYHomeFragment
import com.wx.calculator.saveworry.ui.tools.ToolsFragment
import com.wx.calculator.saveworry.ui.translation.LMTranslationFragment
import com.wx.calculator.saveworry.util.StyleUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.wx.calculator.saveworry.util.StatusBarUtil

import androidx.fragment.app.FragmentTransaction

class MainActivity : JYBaseActivity() {

    /**
     * Each tab fragment field stays null until its tab is first opened; after that the same
     * instance is hidden and shown rather than recreated, so its state survives tab switches.
     */
    var homeFragment: JYHomeFragment?= null
    var convertFragment: JYConvertFragment?=null
    var diaryFragment: BirthdayFragment?=null
    var mineFragment: LMTranslationFragment?=null
    var toolsFragment: ToolsFragment?= null
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast, because any current time minus 0 exceeds 2000.
     */
    private var firstTime: Long = 0
    private var lastPosition=0
    var isbz = false
    override fun setZsLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initZsData() {


    }

    /**
     * Puts every tab back to its unselected look; listeners call it before styling their own tab,
     * so the selected colour and icon set afterwards are not overwritten. iv_three has no text or
     * icon here, so only its selected flag is cleared.
     */
    private fun updateDefault(){
        findViewById<LinearLayout>(R.id.ll_one).isSelected=false
        findViewById<LinearLayout>(R.id.ll_two).isSelected=false
        findViewById<ImageView>(R.id.iv_three).isSelected=false
        findViewById<LinearLayout>(R.id.ll_four).isSelected=false
        findViewById<LinearLayout>(R.id.ll_five).isSelected=false

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_text_color_normal))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.tab_text_color_normal))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.tab_text_color_normal))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.tab_text_color_normal))

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.home_home_normal_6)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.home_music_normal_6)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.home_diary_normal_6)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.mipmap.home_my_normal_6)
    }

    /**
     * Start-up tab: the home fragment is added to contentContainer and iv_three is marked
     * selected, so a later tap on iv_three returns early instead of adding home a second time.
     * Tabs restored after a configuration change are removed, as no field holds them.
     */
    private fun setDefaultFragment() {
        StatusBarUtil.darkMode(this, true)
        var transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.add(R.id.contentContainer, homeFragment!!)
        transaction.commit()
        findViewById<ImageView>(R.id.iv_three).isSelected=true
    }

    /**
     * Hides every fragment created so far, including the one about to be shown; the listener's
     * later show in the same transaction wins, because transaction operations apply in order.
     */
    private fun hideZsFragment(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (convertFragment != null) {
            transaction.hide(convertFragment!!)
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment!!)
        }

        if (diaryFragment != null) {
            transaction.hide(diaryFragment!!)
        }

        if (toolsFragment != null) {
            transaction.hide(toolsFragment!!)
        }


    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy; the two @Subscribe methods below are what make
        // registration valid.
        EventBus.getDefault().register(this)
        loadTime = System.currentTimeMillis()
        // Created before setDefaultFragment, which dereferences homeFragment with !!.
        if(homeFragment ==null) {
            homeFragment = JYHomeFragment()
        }
        setDefaultFragment()
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener {
            // A tap on the tab that is already selected returns before any transaction is begun,
            // so the fragment is never added twice and no empty commit happens.
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected){
                return@setOnClickListener
            }
            var transaction = supportFragmentManager.beginTransaction()
            hideZsFragment(transaction)
            updateDefault()
            StatusBarUtil.darkMode(this, true)
            // First visit: a new fragment is added to contentContainer. Later visits: the hidden
            // instance is shown again.
            if (convertFragment==null){
                convertFragment=JYConvertFragment()
                transaction.add(R.id.contentContainer, convertFragment!!)
            }else{
                transaction.show(convertFragment!!)
            }
            // Applied after updateDefault so the themed colour and icon from StyleUtils replace
            // the normal ones just set.
            findViewById<TextView>(R.id.tv_one).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_one).setImageResource(StyleUtils.getConvertIcon(this))
            // Set before commit; from now on a tap on this tab returns early until another tab's
            // updateDefault clears the flag.
            findViewById<LinearLayout>(R.id.ll_one).isSelected=true
            transaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected){
                return@setOnClickListener
            }
            var transaction = supportFragmentManager.beginTransaction()
            hideZsFragment(transaction)
            updateDefault()
            StatusBarUtil.darkMode(this, true)
            if (toolsFragment==null){
                toolsFragment=ToolsFragment()
                transaction.add(R.id.contentContainer, toolsFragment!!)
            }else{
                transaction.show(toolsFragment!!)
            }
            findViewById<TextView>(R.id.tv_two).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_two).setImageResource(StyleUtils.getToolsIcon(this))
            findViewById<LinearLayout>(R.id.ll_two).isSelected=true
            transaction.commit()
        }
        findViewById<ImageView>(R.id.iv_three).setOnClickListener {
            if (findViewById<ImageView>(R.id.iv_three).isSelected){
                return@setOnClickListener
            }
            var transaction = supportFragmentManager.beginTransaction()
            hideZsFragment(transaction)
            updateDefault()
            StatusBarUtil.darkMode(this, true)
            if (homeFragment==null){
                homeFragment= JYHomeFragment()
                transaction.add(R.id.contentContainer, homeFragment!!)
            }else{
                transaction.show(homeFragment!!)
            }

            // The home tab has no text or icon to restyle; only its selected flag marks it active.
            findViewById<ImageView>(R.id.iv_three).isSelected=true
            transaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected){
                return@setOnClickListener
            }
            var transaction = supportFragmentManager.beginTransaction()
            hideZsFragment(transaction)
            updateDefault()
            StatusBarUtil.darkMode(this, true)
            if (diaryFragment==null){
                diaryFragment= BirthdayFragment()
                transaction.add(R.id.contentContainer, diaryFragment!!)
            }else{
                transaction.show(diaryFragment!!)
            }
            findViewById<TextView>(R.id.tv_four).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_four).setImageResource(StyleUtils.getDiaryIcon(this))
            findViewById<LinearLayout>(R.id.ll_four).isSelected=true
            transaction.commit()
        }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.ll_five).isSelected){
                return@setOnClickListener
            }
            var transaction = supportFragmentManager.beginTransaction()
            hideZsFragment(transaction)
            updateDefault()

            StatusBarUtil.darkMode(this, true)
            if (mineFragment==null){
                mineFragment=LMTranslationFragment()
                transaction.add(R.id.contentContainer, mineFragment!!)
            }else{
                transaction.show(mineFragment!!)
            }
            findViewById<TextView>(R.id.tv_five).setTextColor(StyleUtils.getTextColor(this))
            findViewById<ImageView>(R.id.iv_five).setImageResource(StyleUtils.getMyIcon(this))
            findViewById<LinearLayout>(R.id.ll_five).isSelected=true
            transaction.commit()
        }
        // BirthdayFragment.actionStart opens the birthday list tab.
        if (intent.getBooleanExtra("birthday", false)) findViewById<LinearLayout>(R.id.ll_four).performClick()
    }

    private var isClose=true
    /**
     * Set to the current time when initViewZs runs, which happens once the views are being set up.
     */
    var loadTime=0L

    val handler= Handler()

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lastPosition = savedInstanceState.getInt("last_position")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("last_position", lastPosition)
    }

    override fun onBackPressed() {
        var secondTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms gives
        // 1500, which is not over 2000, so the activity finishes; a press at 12500 ms instead
        // gives 2500 and shows the toast again.
        if (secondTime - firstTime > 2000) {
            // Exit hint toast asking the user to press back once more.
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()

        }
    }

    /**
     * Delivered on the main thread, so any component posting MainFinish closes this activity
     * safely from any thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: MainFinish) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: YWallMsg) {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
