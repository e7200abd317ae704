package com.wx.calculator.saveworry.ui.diary

import app.util.WidgetStateChecker
import com.wx.calculator.saveworry.ui.birthday.loadJsonList
import com.wx.calculator.saveworry.ui.birthday.saveJsonList

/** Keeps every diary as one JSON list in the YMmkvUtils (MMKV) store, in the order they were written. */
object DiaryUtils {

    private const val DIARY_KEY = "diary_list"

    fun getDiaryList(): MutableList<WriteRecordBean> = loadJsonList(DIARY_KEY, WriteRecordBean::class.java)

    /** A diary with id 0 is added under the next diary id; any other replaces the stored one with its id. */
    fun saveDiary(bean: WriteRecordBean) {
        val list = getDiaryList()
        if (bean.id == 0) {
            bean.id = WidgetStateChecker.getDiaryId() + 1
            WidgetStateChecker.setDiaryId(bean.id)
            list.add(bean)
        } else {
            val index = list.indexOfFirst { it.id == bean.id }
            if (index >= 0) list[index] = bean else list.add(bean)
        }
        saveJsonList(DIARY_KEY, list)
    }
}
