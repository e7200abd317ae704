/*
 * Shows a full-width dialog anchored to the bottom of the screen, listing the strings in data
 * under title for the user to pick one. The caller builds it, may register an
 * OnSelectClickListener, then shows it. onCreate inflates the layout, adjusts the window
 * attributes and fills a ClyAdapter list. Tapping a row reports its index and closes the dialog.
 * The close icon, back key or an outside touch close it with no callback.
 */
package com.wx.calculator.saveworry.ui.tools

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calculator.saveworry.R

class UnitDialog(private val activity: Activity, private val data: MutableList<String>, private val title: String = "") : Dialog(
    activity, R.style.MyDialog), View.OnClickListener {

    private var mOnSelectClickListener: OnSelectClickListener? = null

    interface OnSelectClickListener {
        fun onSelect(position: Int)
    }

    override fun onClick(v: View) {
        dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unit_select)

        this.setCanceledOnTouchOutside(true)
        this.setCancelable(true)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        initView()

    }

    /**
     * The listener is read only when a row is tapped, so it may be set before or after showing. A
     * null listener means a tap just dismisses.
     */
    fun setOnSelectClickListener(onSelectClickListener: OnSelectClickListener?) {
        mOnSelectClickListener = onSelectClickListener
    }

    private fun initView() {
        findViewById<View>(R.id.iv_close).setOnClickListener(this)
        val tvSelectUnit = findViewById<TextView>(R.id.tv_select_unit)
        tvSelectUnit.text = title


        findViewById<RecyclerView>(R.id.rcv_cly).layoutManager = LinearLayoutManager(activity)
        val mAdapter = ClyAdapter()
        findViewById<RecyclerView>(R.id.rcv_cly).adapter = mAdapter
        mAdapter.setNewInstance(data)
        // No header is added here, so position indexes straight into data: tapping the third row
        // reports 2.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mOnSelectClickListener != null) {
                mOnSelectClickListener!!.onSelect(position)
            }
            dismiss()
        }
    }
}
