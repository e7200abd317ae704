/*
 * Stores a list of History entries as one Gson JSON string under a single YMmkvUtils key and
 * rebuilds the list on each read. Every change loads the whole list through getList, edits it in
 * memory and writes it back, with entries matched by id.
 */
package app.calculator.data.history.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.calculator.saveworry.bean.History
import com.talrevo.base.yuts.YMmkvUtils

object BasicHistoryManager {

    private const val Basic_ModeKey = "basic_history_manager"

    fun saveList(list: List<History>) {

        // An empty list writes nothing, so the old value stays; clear and remove write an empty
        // string instead.
        if (list.isEmpty()) {
            return
        }
        YMmkvUtils.set(Basic_ModeKey, Gson().toJson(list))
    }

    fun clear() {
        YMmkvUtils.set(Basic_ModeKey, "")
    }

    fun remove(bean: History): Boolean {
        return try {
            val list = getList()
            val temp = list.lastOrNull { it.id == bean.id }
            if (temp != null) {
                list.remove(temp)
            }
            if (list.size > 0) {
                saveList(list)
            } else {
                YMmkvUtils.set(Basic_ModeKey, "")
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getList(): MutableList<History> {
        val json = YMmkvUtils.getString(Basic_ModeKey)
        // Covers both a key that was never set and one emptied by clear or remove.
        if (TextUtils.isEmpty(json)) {
            return mutableListOf()
        }
        val typeToken = object : TypeToken<List<History>>() {}.type
        return Gson().fromJson<MutableList<History>>(json, typeToken)
    }

    fun add(historyEntity: History) {
        val list = getList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            // Drops every stored entry with the same id, so adding a new id 1 to [1, 2] yields [2,
            // new 1].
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
        return list.lastOrNull { TextUtils.equals(id, it.id.toString()) }
    }

}
