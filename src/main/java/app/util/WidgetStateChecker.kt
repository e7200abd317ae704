/*
 * Static helpers for typed clicks, a diary id kept under the "diary_id" key, regex text checks and
 * theme attribute or color resolution, sharing no state beyond that key.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat

import com.talrevo.base.yuts.YMmkvUtils

import java.util.regex.Pattern

object WidgetStateChecker {

    @JvmStatic
    inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
        // The listener's view is cast back to T so the block receives the concrete view type.
        setOnClickListener { block(it as T) }
    }

    @JvmStatic
    fun setDiaryId(id: Int) {
        YMmkvUtils.setInt("diary_id", id)
    }

    @JvmStatic
    fun getDiaryId(): Int {
        // Returns 0 when no id has been stored.
        return YMmkvUtils.getInt("diary_id", 0)
    }

    @JvmStatic
    fun loadGGIn(activity: Activity, block: (() -> Unit)?) {
        block?.invoke()
    }

    /** True if the text contains a CJK character or ends with "N". */
    @JvmStatic
    fun isChinese(input: String?): Boolean {
        val regex = "[\\u4e00-\\u9fa5]"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(input)
        var hasAnswer = matcher.find()
        if (!hasAnswer) hasAnswer = input!!.endsWith("N")
        return hasAnswer
    }

    @JvmStatic
    fun isValidPhone(input: String?): Boolean {
        return try {
            // Needs exactly 11 digits: a leading 1, then 3 to 9, then nine more; 13812345678
            // passes, 12812345678 fails.
            val pattern = Pattern.compile("^1[3-9]\\d{9}$")
            pattern.matcher(input).matches()
        } catch (_: Exception) {
            false
        }
    }

    @JvmStatic
    fun resourceId(typedValue: TypedValue, key: Int, newTheme: Resources.Theme): Int {
        newTheme.resolveAttribute(key, typedValue, true)
        // With resolveRefs true, resourceId is the final resource, not an attribute reference.
        return typedValue.resourceId
    }

    @JvmStatic
    fun View.viewColor(attrResId: Int): Int {
        return context.themeColor(attrResId)
    }

    @JvmStatic
    fun Context.themeColor(attrResId: Int): Int {
        return ContextCompat.getColor(this, attrResId)
    }

}
