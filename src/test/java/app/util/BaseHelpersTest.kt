/*
 * Exercises helpers of app.util under Robolectric: the phone and Chinese-text checks, the stored
 * diary id, colour and theme lookups, the UTF-8 probe on okio buffers, the popup window, and the
 * city and history adapters. Some tests change shared state that later lookups read, such as
 * AppConstant's themeIndex and the default MMKV store.
 */
package app.util

import android.app.Application
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.calc.base.base.config.AppConstant
import app.popup.CustomPopupWindow
import app.util.WidgetStateChecker.themeColor
import app.util.WidgetStateChecker.viewColor
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.mmkv.MMKV
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.adapter.JYCityAdapter
import com.wx.calculator.saveworry.adapter.JYHistoryAdapter
import com.wx.calculator.saveworry.bean.History
import com.wx.calculator.saveworry.ui.convert.tax.CityItem
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The helpers of app.util, the popup and the two adapters. */
@RunWith(RobolectricTestRunner::class)
class BaseHelpersTest {
    /**
     * The Robolectric application, used as the context for resources and views.
     */
    private val ctx: Application = RuntimeEnvironment.getApplication()

    @Test
    fun phoneAndChineseChecks() {
        assertTrue(WidgetStateChecker.isValidPhone("13812345678"))
        // Rejected here: a second digit of 2, ten digits, and null.
        assertFalse(WidgetStateChecker.isValidPhone("12812345678"))
        assertFalse(WidgetStateChecker.isValidPhone("1381234567"))
        assertFalse(WidgetStateChecker.isValidPhone(null))
        assertTrue(WidgetStateChecker.isChinese("ab中c"))
        // The check accepts "abcN" though it has no Chinese character, and rejects "abcn".
        assertTrue(WidgetStateChecker.isChinese("abcN"))
        assertFalse(WidgetStateChecker.isChinese("abcn"))
    }

    @Test
    fun diaryIdAndColours() {
        // The id reads 0 before anything is stored.
        assertEquals(0, WidgetStateChecker.getDiaryId())
        WidgetStateChecker.setDiaryId(7)
        assertEquals(7, WidgetStateChecker.getDiaryId())
        // themeColor and viewColor resolve a colour resource to its ARGB value, from a context or
        // from a view.
        assertEquals(0xFF2BB673.toInt(), ctx.themeColor(R.color.theme_color_2))
        assertEquals(0xFF9B59D0.toInt(), View(ctx).viewColor(R.color.theme_color_3))
        val theme = ctx.resources.newTheme().apply { applyStyle(R.style.Theme_Calc2, true) }
        // resourceId gives the resource that the theme's colorPrimary points to, here
        // theme_color_2 for Theme_Calc2.
        assertEquals(R.color.theme_color_2,
            WidgetStateChecker.resourceId(TypedValue(), androidx.appcompat.R.attr.colorPrimary, theme))
    }

    @Test
    fun themeStyleAndColourFollowTheIndex() {
        AppConstant.getInstance().themeIndex = 3
        assertEquals(R.style.Theme_Calc3, ThemeResolver.themeResId())
        // For a valid index the colour matches that index's colour resource.
        assertEquals(ctx.getColor(R.color.theme_color_3), ThemeResolver.resolveThemeColor(ctx))
        // An unknown index falls back: style of theme 1, colour of theme 6.
        AppConstant.getInstance().themeIndex = 9
        assertEquals(R.style.Theme_Calc1, ThemeResolver.themeResId())
        assertEquals(ctx.getColor(R.color.theme_color_6), ThemeResolver.resolveThemeColor(ctx))
        // A style stored under "theme" wins over the index.
        MMKV.defaultMMKV().encode("theme", R.style.Theme_Calc5)
        assertEquals(R.style.Theme_Calc5, ThemeResolver.themeResId())
    }

    @Test
    fun utf8Probe() {
        val text = Buffer().writeUtf8("1+1=2 你好\n")
        assertTrue(text.isProbablyUtf8())
        // Six one-byte characters, two three-byte Chinese characters and the newline: 6 + 6 + 1 =
        // 13.
        assertEquals(13L, text.size) // probing does not consume
        // An empty buffer counts as UTF-8.
        assertTrue(Buffer().isProbablyUtf8())
        // The control byte 0x01 makes the probe reject an otherwise plain buffer.
        assertFalse(Buffer().writeUtf8("ab").writeByte(0x01).isProbablyUtf8())
    }

    @Test
    fun popupHandsItsViewToTheCallback() {
        var seen: View? = null
        // The callback runs during construction, so seen is already set when the constructor
        // returns.
        val popup = CustomPopupWindow(ctx, object : CustomPopupWindow.Callback {
            override fun getPopWindowChildView(view: View) { seen = view }
        }, R.layout.item_ad_padding, 120)
        assertSame(popup.contentView, seen)
        assertTrue(seen!!.findViewById<View>(R.id.fl_history_ad_container) != null)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.width)
        // The last constructor argument becomes the popup's height, while the width is
        // match_parent.
        assertEquals(120, popup.height)
        assertTrue(popup.isFocusable && popup.isOutsideTouchable)
    }

    @Test
    fun cityAdapterShowsTheCityName() {
        // Uses the platform's one-line layout, whose root is a TextView that shows the city name.
        val adapter = JYCityAdapter(ctx, android.R.layout.simple_list_item_1, listOf(CityItem("北京"), CityItem("上海")))
        assertEquals(2, adapter.count)
        assertEquals("上海", (adapter.getView(1, null, FrameLayout(ctx)) as TextView).text.toString())
    }

    @Test
    fun historyAdapterBindsARowAndCollapsesTheAdRow() {
        val row = History().apply { id = 5; expression = "2×3"; result = "6"; time = 0 }
        // itemType 2 marks an ad row, which binds to a different view type.
        val ad = History().apply { itemType = 2 }
        val adapter = JYHistoryAdapter(ctx, mutableListOf(row, ad))
        var clicked = -1
        adapter.setOnCheckBoxClickListener { id, _ -> clicked = id }
        val parent = RecyclerView(ctx).apply { layoutManager = LinearLayoutManager(ctx) }
        fun bind(pos: Int): BaseViewHolder =
            adapter.createViewHolder(parent, adapter.getItemViewType(pos)).also { adapter.bindViewHolder(it, pos) }

        // In the starting mode the row's checkbox is hidden.
        var holder = bind(0)
        assertEquals("2×3", holder.getView<TextView>(R.id.tv_expression).text.toString())
        assertEquals("6", holder.getView<TextView>(R.id.tv_result).text.toString())
        assertEquals(View.GONE, holder.getView<CheckBox>(R.id.cb_gouxuan).visibility)

        // setCanEdit(false) is the call that shows the checkboxes.
        adapter.setCanEdit(false)
        holder = bind(0)
        val cb = holder.getView<CheckBox>(R.id.cb_gouxuan)
        assertEquals(View.VISIBLE, cb.visibility)
        assertFalse(cb.isChecked)
        // A click marks the History as selected and reports its id to the listener.
        cb.performClick()
        assertTrue(row.isSelected)
        assertEquals(5, clicked)
        // Binding again reads the selection from the item, so the box comes back checked.
        assertTrue(bind(0).getView<CheckBox>(R.id.cb_gouxuan).isChecked)

        val adHolder = bind(1)
        // The ad row's container gets height 0, which hides it.
        assertEquals(0, adHolder.getView<FrameLayout>(R.id.fl_history_ad_container).layoutParams.height)
    }
}
