package com.wx.calculator.saveworry.ui.diary

/** Told by WriteDiaryActivity when a diary was added ("add") or changed ("update"). */
interface EditDiaryInterface {
    fun edit(status: String)
}
