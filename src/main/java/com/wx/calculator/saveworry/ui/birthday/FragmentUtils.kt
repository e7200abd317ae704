package com.wx.calculator.saveworry.ui.birthday

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {
    /**
     * Shows [to] in the container, hiding [from]; [to] is added under the tag [index] the first
     * time. Returns the fragment now shown.
     */
    fun switchContent(
        manager: FragmentManager?, from: Fragment?, to: Fragment?, containerId: Int, index: Int,
        allowStateLoss: Boolean
    ): Fragment? {
        if (manager == null || to == null || from === to) return from
        val transaction = manager.beginTransaction()
        if (from != null) transaction.hide(from)
        if (to.isAdded) transaction.show(to) else transaction.add(containerId, to, index.toString())
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
        return to
    }
}
