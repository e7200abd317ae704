/*
 * Keeps schedules and custom categories as two whole lists under separate keys. Every method calls
 * loadJsonList again, and each change edits that fresh list in memory and writes the whole list
 * back with saveJsonList. Updates match by id; when no entry has that id, nothing is saved.
 */
package com.wx.calculator.saveworry.ui.birthday

/**
 * Schedules and the user's own categories, each kept as one JSON list in the YMmkvUtils store.
 */
object ScheduleUtils {
    private const val KEY = "schedule_list"
    private const val CATEGORY_KEY = "schedule_category_list"

    fun getScheduleList(): ArrayList<Schedule> = loadJsonList(KEY, Schedule::class.java)

    fun getScheduleWithId(id: Int): Schedule? = getScheduleList().firstOrNull { it.id == id }

    /** Stores a new schedule, giving it the next free id. */
    fun insertSchedule(schedule: Schedule) {
        val list = getScheduleList()
        // Ids run one above the current highest, so stored ids 3 and 7 give 8 and an empty list
        // gives 1. The passed schedule itself gets the new id.
        schedule.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        list.add(schedule)
        saveJsonList(KEY, list)
    }

    fun updateSchedule(schedule: Schedule) {
        val list = getScheduleList()
        val index = list.indexOfFirst { it.id == schedule.id }
        if (index >= 0) {
            list[index] = schedule
            saveJsonList(KEY, list)
        }
    }

    fun getCategoryList(): ArrayList<CategorySettingBean> =
        loadJsonList(CATEGORY_KEY, CategorySettingBean::class.java)

    fun insertCategory(category: CategorySettingBean) {
        val list = getCategoryList()
        // The category keeps whatever id the caller set; none is assigned here.
        list.add(category)
        saveJsonList(CATEGORY_KEY, list)
    }

    fun updateCategory(category: CategorySettingBean) {
        val list = getCategoryList()
        val index = list.indexOfFirst { it.id == category.id }
        if (index >= 0) {
            list[index] = category
            saveJsonList(CATEGORY_KEY, list)
        }
    }
}
