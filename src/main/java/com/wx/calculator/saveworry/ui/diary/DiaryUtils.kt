package com.wx.calculator.saveworry.ui.diary

import android.text.TextUtils
import app.util.WidgetStateChecker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevo.base.yuts.YMmkvUtils

/** Keeps every diary as one JSON list in the YMmkvUtils (MMKV) store, in the order they were written. */
object DiaryUtils {

    private const val DIARY_KEY = "diary_list"

    fun getDiaryList(): MutableList<WriteRecordBean> {
        val json = YMmkvUtils.getString(DIARY_KEY)
        if (TextUtils.isEmpty(json)) {
            return mutableListOf()
        }
        val typeToken = object : TypeToken<List<WriteRecordBean>>() {}.type
        return Gson().fromJson<MutableList<WriteRecordBean>>(json, typeToken)
    }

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
        YMmkvUtils.set(DIARY_KEY, Gson().toJson(list))
    }
}
