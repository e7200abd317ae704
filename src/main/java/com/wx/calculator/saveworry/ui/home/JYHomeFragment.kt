package com.wx.calculator.saveworry.ui.home

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.SoundEffectConstants
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calc.base.base.config.AppConstant
import app.calculator.data.history.manager.BasicHistoryManager
import app.calculator.data.history.manager.ScienceHistoryManager
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.adapter.JYHistoryAdapter
import com.wx.calculator.saveworry.bean.History
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.ui.mine.SettingActivity
import org.jetbrains.anko.support.v4.startActivity

/**
 * The calculator tab: a keypad, the sum and its result, and the history of results
 * (basic or science, as the science setting or the [ARG_SCIENCE] argument says).
 */
class JYHomeFragment : JYBaseFragment() {
    private var expr = ""
    /** The last key was "=": an operator goes on from the result, anything else starts a new sum. */
    private var done = false
    private var science = false
    private lateinit var tvExpr: TextView
    private lateinit var tvResult: TextView
    private lateinit var adapter: JYHistoryAdapter

    override fun setLayoutResId(): Int = R.layout.fragment_jy_home

    override fun initView() {
        val root = requireView()
        tvExpr = root.findViewById(R.id.tv_calc_expr)
        tvResult = root.findViewById(R.id.tv_calc_result)
        adapter = JYHistoryAdapter(requireContext(), mutableListOf())
        adapter.setOnItemClickListener(object : JYHistoryAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (adapter.canEdit && position in adapter.data.indices) {
                    expr = adapter.data[position].result
                    done = true
                    tvExpr.text = expr
                }
            }
        })
        root.findViewById<RecyclerView>(R.id.rcv_history).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        root.findViewById<View>(R.id.tv_calc_setting).setOnClickListener { startActivity<SettingActivity>() }
        val tvEdit = root.findViewById<TextView>(R.id.tv_history_edit)
        val tvDelete = root.findViewById<View>(R.id.tv_history_delete)
        tvEdit.setOnClickListener {
            adapter.setCanEdit(!adapter.canEdit)
            tvEdit.setText(if (adapter.canEdit) R.string.calc_edit else R.string.calc_done)
            tvDelete.visibility = if (adapter.canEdit) View.GONE else View.VISIBLE
            adapter.notifyDataSetChanged()
        }
        tvDelete.setOnClickListener {
            adapter.data.filter { it.isSelected }.forEach {
                if (science) ScienceHistoryManager.remove(it) else BasicHistoryManager.remove(it)
            }
            loadHistory()
        }
        root.findViewById<View>(R.id.tv_history_clear).setOnClickListener {
            if (science) ScienceHistoryManager.clear() else BasicHistoryManager.clear()
            loadHistory()
        }
        showKeys()
        loadHistory()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The science setting may have changed in the settings screen.
        if (view != null && science != isScience()) {
            showKeys()
            loadHistory()
        }
    }

    private fun isScience() = arguments?.getBoolean(ARG_SCIENCE) == true || AppConstant.getInstance().science

    private fun loadHistory() {
        val list = if (science) ScienceHistoryManager.getList() else BasicHistoryManager.getList()
        adapter.setList(list.asReversed())
    }

    private fun showKeys() {
        science = isScience()
        val keys = requireView().findViewById<LinearLayout>(R.id.ll_calc_keys)
        keys.removeAllViews()
        for (row in if (science) SCIENCE_ROWS + BASIC_ROWS else BASIC_ROWS) {
            val line = LinearLayout(requireContext())
            for (key in row.split(' ')) {
                val button = Button(requireContext())
                button.text = key
                button.isAllCaps = false
                button.minHeight = 0
                button.minimumHeight = 0
                button.setPadding(button.paddingLeft, 0, button.paddingRight, 0)
                button.setOnClickListener { onKey(it, key) }
                line.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
            keys.addView(line, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private fun onKey(v: View, key: String) {
        val config = AppConstant.getInstance()
        if (config.voice) v.playSoundEffect(SoundEffectConstants.CLICK)
        if (config.shock) (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(30)
        when (key) {
            "C" -> expr = ""
            "⌫" -> expr = expr.replace(Regex("([a-z]+\\(|.)$"), "")
            "=" -> return equal()
            else -> {
                if (done && key[0] !in "+−×÷%^") expr = ""
                expr += if (key[0] in 'a'..'z') "$key(" else key
            }
        }
        done = false
        tvExpr.text = expr
        tvResult.text = ""
    }

    private fun equal() {
        if (expr.isEmpty() || done) return
        val result = try {
            CalcEvaluator.format(CalcEvaluator.eval(expr), AppConstant.getInstance().currentPoint)
        } catch (e: ArithmeticException) {
            tvResult.setText(R.string.calc_error)
            return
        }
        val list = if (science) ScienceHistoryManager.getList() else BasicHistoryManager.getList()
        val history = History()
        history.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        history.time = System.currentTimeMillis()
        history.expression = expr
        history.result = result
        if (science) ScienceHistoryManager.add(history) else BasicHistoryManager.add(history)
        tvExpr.text = expr
        tvResult.text = result
        expr = result
        done = true
        loadHistory()
    }

    companion object {
        /** Set to true to show the science keys and keep the science history whatever the setting says. */
        const val ARG_SCIENCE = "science"
        private val BASIC_ROWS = listOf("C ⌫ % ÷", "7 8 9 ×", "4 5 6 −", "1 2 3 +", "0 . =")
        private val SCIENCE_ROWS = listOf("( ) ^ √", "sin cos tan π", "ln lg")

        @JvmStatic
        fun newInstance(science: Boolean) = JYHomeFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_SCIENCE, science) }
        }
    }
}
