/*
 * Fetches the agreement config from the server, picks the address whose key matches, and shows
 * that page in a full-screen dialog with a title and a back button. The request runs on the IO
 * dispatcher inside the activity's lifecycle scope, so it stops with the activity. The dialog is
 * built back on the main thread only once an address was found.
 */
package com.wx.calculator.saveworry.ui.web

import android.app.Dialog
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.http.NEW_URL
import com.wx.calculator.saveworry.http.RetrofitClient
import com.wx.calculator.saveworry.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Opens an agreement or list page, whose address the server's agreement config gives for its key. */
object WebHelper {

    @JvmStatic
    @JvmOverloads
    fun showWeb(activity: AppCompatActivity, key: String, title: String, type: Int = 0) {
        activity.lifecycleScope.launch {
            val url = try {
                // The first entry whose agreementKey equals key wins; a null list or no match
                // gives null.
                withContext(Dispatchers.IO) { RetrofitClient(NEW_URL).service.getAgreementConfig().apiData() }
                    ?.firstOrNull { it.agreementKey == key }?.agreementUrl
            } catch (e: Exception) {
                // A failed request ends in the same toast as a missing address.
                null
            }
            if (url.isNullOrEmpty()) {
                ToastUtils.showShort("加载失败，请稍后再试")
                return@launch
            }
            val dialog = Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar)
            dialog.setContentView(R.layout.dialog_web)
            dialog.findViewById<TextView>(R.id.tv_title).text = title
            dialog.findViewById<ImageView>(R.id.iv_back).setOnClickListener { dialog.dismiss() }
            val web = dialog.findViewById<WebView>(R.id.web_view)
            web.webViewClient = WebViewClient()
            web.loadUrl(url)
            dialog.show()
        }
    }
}
