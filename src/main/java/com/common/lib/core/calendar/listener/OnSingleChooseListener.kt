/*
 * Callback for one chosen calendar day; the view and the date may each be null.
 */
package com.common.lib.core.calendar.listener

import android.view.View
import com.common.lib.core.calendar.bean.CalendarDate

interface OnSingleChooseListener {
    fun onSingleChoose(v: View?, date: CalendarDate?)
}
