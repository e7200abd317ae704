/*
 * Keeps the science-mode History list as Gson JSON under its own YMmkvUtils key, apart from the
 * basic list. Nothing is cached: each call loads the stored string, parses or edits it, and saves
 * the whole list again.
 */
package app.calculator.data.history.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.calculator.saveworry.bean.History
import com.talrevo.base.yuts.YMmkvUtils

object ScienceHistoryManager {
    private const val Science_ModeKey = "science_history_manager"

    fun saveList(list: List<History>) {

        if (list.isEmpty()) {
            return
        }
        YMmkvUtils.set(Science_ModeKey, Gson().toJson(list))
    }

    fun clear() {
        YMmkvUtils.set(Science_ModeKey, "")
    }

    fun remove(bean: History): Boolean {
        return try {
            val list = getList()
            // At most one entry is removed per call, even when several entries share the id.
            val temp = list.lastOrNull { it.id == bean.id }
            if (temp != null) {
                list.remove(temp)
            }
            if (list.size > 0) {
                saveList(list)
            } else {
                YMmkvUtils.set(Science_ModeKey, "")
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getList(): MutableList<History> {
        val json = YMmkvUtils.getString(Science_ModeKey)
        if (TextUtils.isEmpty(json)) {
            return mutableListOf()
        }
        // The anonymous TypeToken subclass keeps the List<History> element type available to Gson
        // at runtime.
        val typeToken = object : TypeToken<List<History>>() {}.type
        return Gson().fromJson<MutableList<History>>(json, typeToken)
    }

    fun add(historyEntity: History) {
        val list = getList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == historyEntity.id) {
                iterator.remove()
            }
        }
        list.add(historyEntity)
        saveList(list)
    }

    fun getById(id: String): History? {
        val list = getList()
        if (list.isEmpty()) {
            return null
        }
        // Ids are compared as strings, so the last entry whose id.toString() equals id wins.
        return list.lastOrNull { TextUtils.equals(id, it.id.toString()) }
    }
}
