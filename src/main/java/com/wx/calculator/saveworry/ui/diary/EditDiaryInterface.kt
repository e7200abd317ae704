package com.wx.calculator.saveworry.ui.diary

/** Told by WriteDiaryActivity when a diary was added ("add"), changed ("update") or deleted ("delete"). */
interface EditDiaryInterface {
    fun edit(status: String)
}
