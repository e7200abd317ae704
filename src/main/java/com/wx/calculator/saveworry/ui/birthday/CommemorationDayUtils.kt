package com.wx.calculator.saveworry.ui.birthday

/**
 * Commemoration days kept on the device as one JSON list in the YMmkvUtils store.
 */
object CommemorationDayUtils {
    private const val KEY = "commemoration_day_list"

    fun getCommemorationDayList(): ArrayList<CommemorationDay> =
        loadJsonList(KEY, CommemorationDay::class.java)

    fun getCommemorationDayWithId(id: Int): CommemorationDay? =
        getCommemorationDayList().firstOrNull { it.id == id }

    /** Stores a new commemoration day, giving it the next free id. */
    fun insertCommemorationDay(day: CommemorationDay) {
        val list = getCommemorationDayList()
        day.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        list.add(day)
        saveJsonList(KEY, list)
    }

    fun updateCommemorationDay(day: CommemorationDay) {
        val list = getCommemorationDayList()
        val index = list.indexOfFirst { it.id == day.id }
        if (index >= 0) {
            list[index] = day
            saveJsonList(KEY, list)
        }
    }
}
