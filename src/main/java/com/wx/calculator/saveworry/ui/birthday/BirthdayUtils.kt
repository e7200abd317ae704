package com.wx.calculator.saveworry.ui.birthday

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrevo.base.yuts.YMmkvUtils

/**
 * Birthdays kept on the device as one JSON list in the YMmkvUtils store, in the order they were added.
 */
object BirthdayUtils {
    private const val KEY = "birthday_list"

    fun getBirthdayList(): ArrayList<Birthday> = loadJsonList(KEY, Birthday::class.java)

    fun getBirthdayWithId(id: Int): Birthday? = getBirthdayList().firstOrNull { it.id == id }

    /** Stores a new birthday, giving it the next free id. */
    fun insertBirthday(birthday: Birthday) {
        val list = getBirthdayList()
        birthday.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        list.add(birthday)
        saveJsonList(KEY, list)
    }

    fun updateBirthday(birthday: Birthday) {
        val list = getBirthdayList()
        val index = list.indexOfFirst { it.id == birthday.id }
        if (index >= 0) {
            list[index] = birthday
            saveJsonList(KEY, list)
        }
    }

    /** Removes the birthday and cancels its reminders. */
    fun deleteBirthdayList(birthday: Birthday) {
        Config.cancelBirthdayClocks(birthday)
        val list = getBirthdayList()
        if (list.removeAll { it.id == birthday.id }) saveJsonList(KEY, list)
    }
}

internal fun <T> loadJsonList(key: String, type: Class<T>): ArrayList<T> {
    val json = YMmkvUtils.getString(key)
    if (json.isNullOrEmpty()) return arrayListOf()
    return Gson().fromJson(json, TypeToken.getParameterized(ArrayList::class.java, type).type)
}

internal fun saveJsonList(key: String, list: List<Any>) {
    YMmkvUtils.set(key, Gson().toJson(list))
}
