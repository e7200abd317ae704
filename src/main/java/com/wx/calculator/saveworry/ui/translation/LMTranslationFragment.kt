package com.wx.calculator.saveworry.ui.translation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseFragment
import com.wx.calculator.saveworry.util.ToastUtils
import com.wx.calculator.saveworry.vm.LMTranslationViewModelLM
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.io.File

/**
 * Translation tab: the language pair is chosen with [LMTranslationDialog], a photo is picked from
 * the gallery and copied into the app's cache, then [LMTranslationActivity] translates it.
 */
class LMTranslationFragment : JYBaseFragment() {
    private var from = "auto"
    private var to = "en"
    private var fromTxt = "自动检测"
    private var toTxt = "英语"
    private var translationDialog: LMTranslationDialog? = null

    override fun setLayoutResId(): Int = R.layout.fragment_translation

    override fun initData() {}

    override fun initView() {
        showPair()
        requireView().findViewById<View>(R.id.ly_translation).setOnClickListener { chooseLanguages() }
        requireView().findViewById<View>(R.id.tv_choose_photo).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK)
        }
    }

    private fun showPair() {
        requireView().findViewById<TextView>(R.id.tv_form).text = fromTxt
        requireView().findViewById<TextView>(R.id.tv_to).text = toTxt
    }

    private fun chooseLanguages() {
        val dialog = translationDialog ?: LMTranslationDialog(
            requireActivity(), getViewModel(LMTranslationViewModelLM::class, null, null)
        ).also { translationDialog = it }
        dialog.show()
        dialog.setOnSelectButtonListener(object : LMTranslationDialog.OnSelectContentListener {
            override fun sure(fromLable: String, toLabel: String, fromContent: String, toContent: String) {
                from = fromLable
                to = toLabel
                fromTxt = fromContent
                toTxt = toContent
                showPair()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || uri == null) return
        val ctx = requireContext()
        val photo = File(ctx.cacheDir, "translation_${System.currentTimeMillis()}.jpg")
        try {
            ctx.contentResolver.openInputStream(uri)!!.use { input ->
                photo.outputStream().use { input.copyTo(it) }
            }
        } catch (e: Exception) {
            ToastUtils.showShort(getString(R.string.translation_pick_failed))
            return
        }
        startActivity(
            Intent(ctx, LMTranslationActivity::class.java)
                .putExtra("photos", LMPhotoAlbumBean(path = photo.path, paths = mutableListOf(photo.path)))
                .putExtra("from", from)
                .putExtra("to", to)
                .putExtra("fromTxt", fromTxt)
                .putExtra("toTxt", toTxt)
        )
    }

    private companion object {
        const val REQUEST_PICK = 700
    }
}
