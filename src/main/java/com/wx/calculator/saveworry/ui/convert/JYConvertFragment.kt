/*
 * Loads the currency list from one host at start, then lets the user pick a from and a to currency
 * by index into parallel code and name lists. Choosing a new from currency reloads its rate table.
 * The convert button posts the amount to the rate host and shows the answer. All network work goes
 * through call, which runs on the fragment's lifecycle scope and turns any failure into a toast.
 */
package com.wx.calculator.saveworry.ui.convert

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.http.ApiService
import com.wx.calculator.saveworry.http.NEW_URL
import com.wx.calculator.saveworry.http.RATE_URL
import com.wx.calculator.saveworry.http.RetrofitClient
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.ui.tools.UnitDialog
import com.wx.calculator.saveworry.util.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The convert tab: currencies from the app's server; an amount converted from one to another
 * on the rate server, and the rates of the "from" currency listed.
 */
class JYConvertFragment : JYBaseFragment() {
    /**
     * codes and names are filled together, so one index gives a currency's code and name; from and
     * to index into both.
     */
    private val codes = mutableListOf<String>()
    private val names = mutableListOf<String>()
    private var from = 0
    private var to = 1
    private lateinit var tvFrom: TextView
    private lateinit var tvTo: TextView

    override fun setLayoutResId(): Int = R.layout.fragment_jy_convert

    override fun initView() {
        val root = requireView()
        tvFrom = root.findViewById(R.id.tv_convert_from)
        tvTo = root.findViewById(R.id.tv_convert_to)
        tvFrom.setOnClickListener { pick(true) }
        tvTo.setOnClickListener { pick(false) }
        root.findViewById<TextView>(R.id.tv_convert_go).setOnClickListener { convert() }
    }

    override fun initData() {
        call(NEW_URL, { getCurrencyList() }) { currency ->
            codes.clear()
            names.clear()
            currency.data?.forEach {
                codes.add(it.code)
                names.add(it.name)
            }
            // With fewer than two currencies nothing is shown, and pick and convert refuse to act,
            // since to starts at index 1.
            if (codes.size > 1) {
                from = 0
                to = 1
                showNames()
                rates()
            }
        }
    }

    private fun showNames() {
        tvFrom.text = names[from]
        tvTo.text = names[to]
    }

    private fun pick(isFrom: Boolean) {
        if (codes.size < 2) return
        val dialog = UnitDialog(requireActivity(), names, getString(R.string.calc_currency))
        dialog.setOnSelectClickListener(object : UnitDialog.OnSelectClickListener {
            override fun onSelect(position: Int) {
                if (isFrom) from = position else to = position
                showNames()
                // Only the from side drives the rate table, so picking the to side sends no
                // request.
                if (isFrom) rates()
            }
        })
        dialog.show()
    }

    private fun convert() {
        val text = requireView().findViewById<EditText>(R.id.et_convert_amount).text.toString()
        val amount = text.toDoubleOrNull()
        // Non-numbers, zero and negative amounts are rejected before any request is sent.
        if (amount == null || amount <= 0 || codes.size < 2) {
            ToastUtils.showShort(getString(R.string.calc_input_tip))
            return
        }
        val params = mapOf<String, Any>("from" to codes[from], "to" to codes[to], "amount" to amount)
        call(RATE_URL, { postExchangeRate(params) }) {
            // A missing result becomes an exception, so call reports it with the same
            // network-error toast.
            val result = it.result ?: error(it.msg.toString())
            requireView().findViewById<TextView>(R.id.tv_convert_result).text =
                "$text ${result.fromname} = ${result.camount} ${result.toname}"
        }
    }

    private fun rates() {
        call(RATE_URL, { postSingleRate(mapOf("currency" to codes[from])) }) {
            val result = it.result ?: error(it.msg.toString())
            requireView().findViewById<TextView>(R.id.tv_convert_rates).text =
                result.list?.entries?.joinToString("\n") { (code, rate) -> "1 ${result.name} = ${rate.rate} ${rate.name} ($code)" }
        }
    }

    /** Runs one request on the given host; a failed call or answer shows a toast. */
    private fun <T> call(host: Int, request: suspend ApiService.() -> T, onResult: (T) -> Unit) {
        lifecycleScope.launch {
            try {
                onResult(RetrofitClient(host).service.request())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ToastUtils.showShort(getString(R.string.calc_net_error))
            }
        }
    }
}
