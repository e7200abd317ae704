/*
 * Shows a photo passed in by intent, sends it for translation, and lets the user flip between the
 * original and the translated picture or save the translated one to the gallery. The photo's first
 * path is compressed with Luban, an access token is fetched, and the file plus the from/to
 * language codes go to the view model. Its translationResult LiveData returns a Base64 image,
 * which fills pasteImg and decodedByte; the save and image-tap handlers both need those two. The
 * type field records which picture is on screen, and downTime shows a tap hint for about three
 * seconds. Picking new languages or getting a new photo back from request 600 runs the whole
 * translation again.
 */
package com.wx.calculator.saveworry.ui.translation

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wx.calculator.saveworry.R
import com.wx.calculator.saveworry.ui.base.JYBaseVMActivity
import com.wx.calculator.saveworry.ui.translation.dialog.CommonTipDialogLM2
import com.wx.calculator.saveworry.ui.translation.dialog.CommonTipDialogLM3
import com.wx.calculator.saveworry.ui.translation.utils.LMFileUtil
import com.wx.calculator.saveworry.util.RxUtils
import com.wx.calculator.saveworry.util.StatusBarUtil
import com.wx.calculator.saveworry.util.ToastUtils
import com.wx.calculator.saveworry.vm.LMTranslationViewModelLM
import com.wx.calculator.saveworry.http.NEW_URL
import com.wx.calculator.saveworry.http.RetrofitClient
import com.wx.calculator.saveworry.ui.translation.bean.LMTokenResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.getViewModel
import okhttp3.RequestBody
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import com.bumptech.glide.Glide
import top.zibin.luban.OnCompressListener
import top.zibin.luban.Luban

class LMTranslationActivity : JYBaseVMActivity<LMTranslationViewModelLM>() {
    private var photos: LMPhotoAlbumBean? = null
    private var contentType = 0
    private var from: String = "auto" // 自动检测
    private var to: String = "en" // 类似中文简体，英语，法语 等
    /**
     * Text for the language labels tv_form and tv_to; both the intent extras and the language
     * dialog replace it.
     */
    private var fromTxt: String = "自动检测"
    private var toTxt: String = "英语"
    /**
     * Created on the first tap of ly_translation and reused after that, so its select listener is
     * set again on each show.
     */
    private var translationDialog: LMTranslationDialog? = null

    override fun setZsLayoutId(): Int {
        return R.layout.activity_translation
    }

    override fun initZsData() {}
    /**
     * Bitmap decoded from pasteImg. It stays null until a result arrives and goes back to null
     * when loading emits true; save() uses it with !!, so callers check it first.
     */
    private var decodedByte: Bitmap? = null

    /**
     * Save goes ahead only while this is false.
     */
    private var isLoad = false

    /**
     * Writes bm to file as a full-quality JPEG and returns true. It returns false when the file
     * can't be opened or writing fails, and use closes the stream in every case.
     */
    fun saveBitmap(bm: Bitmap, file: File?): Boolean {
        try {
            FileOutputStream(file).use { fos ->
                //第一个参数 为压缩的格式 一般为 JPEG    第二个参数为 质量0-100  值越大质量越高  一般为100     第三个参数为 输出流
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
        }
        return false
    }

    /**
     * Base64 text of the translated image from the view model. Null or empty means there is no
     * result, which blocks both saving and toggling.
     */
    private var pasteImg: String? = null
    /**
     * Holds the chain built by downTime. Its dispose() is called before each new downTime on tap,
     * when a new photo arrives, and in onDestroy.
     */
    private var progressDisposable: Disposable? = null
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<View>(R.id.rl_top) as RelativeLayout)
        findViewById<View>(R.id.iv_close).setOnClickListener { showBackTip() }
        findViewById<View>(R.id.iv_back).setOnClickListener { showBackTip() }
        // Setting a click listener replaces the one set two lines up, so iv_close keeps a single
        // handler that shows the same back prompt.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            showBackTip()
        }
        val receivedIntent = intent
        if (receivedIntent != null) {
            photos = receivedIntent.getParcelableExtra("photos")
            contentType = receivedIntent.getIntExtra("contentType", 0)
            // getStringExtra returns null for a missing key, and toString() on that null gives the
            // text "null" rather than the defaults declared above.
            from = receivedIntent.getStringExtra("from").toString()
            to = receivedIntent.getStringExtra("to").toString()
            fromTxt = receivedIntent.getStringExtra("fromTxt").toString()
            toTxt = receivedIntent.getStringExtra("toTxt").toString()
            findViewById<TextView>(R.id.tv_form).setText(fromTxt)
            findViewById<TextView>(R.id.tv_to).setText(toTxt)
        }
        // Translation starts as soon as a photo arrives; paths!! and get(0) expect at least one
        // path.
        if (photos != null) {
            Glide.with(this@LMTranslationActivity).load(photos!!.paths!!.get(0)).into(findViewById<ImageView>(R.id.iv_translation_content))
            startTranslation()
        }
        val ivStart = findViewById<View>(R.id.tv_agin_shoot) as TextView
        RxUtils.doubleClick(ivStart, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // commonTipDialog is shared with showBackTip, so the title, message and confirm
                // listener are set again on each show to override whatever the back prompt left
                // there.
                if (commonTipDialog == null) {
                    commonTipDialog =
                        CommonTipDialogLM2(this@LMTranslationActivity, "重拍替换", "重拍替换将删除当前图片，确定重拍吗？")
                }
                commonTipDialog!!.setConfirmListen(object : CommonTipDialogLM2.OnClickListen {
                    override fun onClickConfrim() {
                        finish()
                    }
                })
                commonTipDialog!!.show()
                commonTipDialog!!.setTitle("重拍替换")
                commonTipDialog!!.setType("重拍替换将删除当前图片，确定重拍吗？")
            }
        })
        val tvSave = findViewById<View>(R.id.tv_save) as TextView
        RxUtils.doubleClick(tvSave, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Saving needs both the Base64 text and its decoded bitmap; without them the
                // no-text tip appears, and confirming it closes the screen.
                if (pasteImg.isNullOrEmpty() || decodedByte == null) {
                    showTip()
                } else if (!isLoad) {
                    showView()
                }
            }
        })
        val ivContent = findViewById<View>(R.id.iv_translation_content) as ImageView
        RxUtils.doubleClick(ivContent, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (pasteImg.isNullOrEmpty() || decodedByte == null) {
                    return
                } else {
                    // type 1 means the translation is on screen, so a tap loads the original photo
                    // and sets 0; the next tap shows decodedByte again and sets 1.
                    if (type == 1) {
                        if (photos != null) {
                            Glide.with(this@LMTranslationActivity).load(photos!!.paths!!.get(0)).into(
                                findViewById<ImageView>(R.id.iv_translation_content)
                            )
                        }
                        type = 0
                    } else {
                        findViewById<ImageView>(R.id.iv_translation_content)
                            .setImageBitmap(decodedByte)
                        type = 1
                    }
                }
                // The previous hint timer is disposed first so its completion can't hide the hint
                // meant for this tap ahead of time.
                progressDisposable?.dispose()
                downTime(type)
            }
        })
        var rlTranslation = findViewById<View>(R.id.ly_translation) as RelativeLayout
        RxUtils.doubleClick(rlTranslation, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (translationDialog == null) {
                    translationDialog = LMTranslationDialog(this@LMTranslationActivity, mViewModel)
                }
                translationDialog!!.show()
                translationDialog!!.setOnSelectButtonListener(object :
                    LMTranslationDialog.OnSelectContentListener {
                    // New language choices update the labels and start a fresh translation of the
                    // same photo.
                    override fun sure(mfrom: String, mto: String, mfromTxt: String, mtoTxt: String) {
                        from = mfrom
                        to = mto
                        fromTxt = mfromTxt
                        toTxt = mtoTxt
                        findViewById<TextView>(R.id.tv_form).setText(fromTxt)
                        findViewById<TextView>(R.id.tv_to).setText(toTxt)
                        startTranslation()
                    }
                })
            }
        })
    }

    /**
     * 1 when the translated bitmap is shown, 0 for the original. It starts at 1 to match the
     * downTime(1) call made after a result arrives.
     */
    var type = 1
    var commonTipDialog: CommonTipDialogLM2? = null
    var commonTipDialogJS: CommonTipDialogLM3? = null
    override fun startObserve() {
        with(mViewModel) {
            translationResult.observe(this@LMTranslationActivity) {
                pasteImg = it.pasteImg
                // An empty pasteImg leaves the screen in its scanning state with no result shown.
                if (!pasteImg.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                    findViewById<LMAutoScannerView>(R.id.scanner_view).visibility = View.GONE
                    ToastUtils.showShort("翻译成功")
                    // Base64.DEFAULT accepts line breaks in the text. If the bytes don't form an
                    // image, decodeByteArray returns null and the save and toggle checks treat
                    // that as no result.
                    val decodedString: ByteArray = Base64.decode(pasteImg, Base64.DEFAULT)
                    decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    findViewById<ImageView>(R.id.iv_translation_content).setImageBitmap(decodedByte)
                    downTime(1)
                }

            }
            // When loading emits true, the screen drops any earlier result, hides retake and save,
            // and shows the no-text tip.
            loading.observe(this@LMTranslationActivity) {
                if (it) {
                    decodedByte = null
                    pasteImg = ""
                    findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_save).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                    showTip()
                }
            }
        }
    }

    /**
     * Created once and reused; confirming it ends the activity.
     */
    private fun showTip() {
        if (commonTipDialogJS == null) {
            commonTipDialogJS = CommonTipDialogLM3(this, "", "没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确")
        }
        commonTipDialogJS!!.show()
        commonTipDialogJS!!.setConfirmListen(object : CommonTipDialogLM3.OnClickListen {
            override fun onClickConfrim() {
                finish()
            }
        })
    }


    override fun initVM(): LMTranslationViewModelLM {
        return getViewModel(LMTranslationViewModelLM::class, null, null)
    }


    /**
     * Only forwards to save().
     */
    private fun showView() {
        save()

    }

    // 保存译图到相册，并通知媒体库扫描
    private fun save() {
        // The file is named after the current time in milliseconds, e.g. 1700000000000.jpg.
        val saveSdFile = LMFileUtil.getSaveSdFile(this, "${System.currentTimeMillis()}.jpg")
        if (saveBitmap(decodedByte!!, saveSdFile)) {
            val values = ContentValues()
            // Adds a gallery entry named after the file and copies the file into it (MediaStore
            // refuses a "_data" path from Android 14), then asks the media scanner to scan the
            // file. The insert throws if it returns null.
            values.put("_display_name", saveSdFile.name)
            values.put("mime_type", "image/jpeg")
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            contentResolver.openOutputStream(uri)!!.use { saveSdFile.inputStream().copyTo(it) }
            sendBroadcast(
                Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.parse("file://" + saveSdFile.absolutePath)
                )
            )
        }
        // The result code 999 and finish() run even when saveBitmap returned false.
        setResult(999, Intent())
        finish()
    }

    /**
     * Resets the screen to its scanning state, then compresses the first photo path and, once that
     * succeeds, sends the request.
     */
    fun startTranslation() {
        findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
        findViewById<TextView>(R.id.tv_save).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        findViewById<LMAutoScannerView>(R.id.scanner_view).setText("")
        findViewById<LMAutoScannerView>(R.id.scanner_view).visibility = View.VISIBLE
        val luban =
            Luban.with(this)
        luban.load(photos!!.paths!!.get(0))
        // Luban leaves images below about 100 KB uncompressed and passes them through as they are.
        luban.ignoreBy(100)
        luban.setCompressListener(object : OnCompressListener {
            override fun onSuccess(compressedImage: File) {// 压缩后的图片
                // Runs on a new IO scope. If the token call throws, the coroutine just returns,
                // and any exception while building the request is caught and dropped, so the
                // scanner stays visible.
                CoroutineScope(Dispatchers.IO).launch {
                    val loginResponse: LMTokenResponse = try {
                        RetrofitClient(NEW_URL).service.getToken()
                    } catch (e: Exception) {
                        return@launch
                    }
                    try {
                        loginResponse?.let { tokenResponse ->
                            if (!tokenResponse.access_token.isNullOrEmpty())
                                compressedImage?.let {
                                    var requestBodyMap: HashMap<String, RequestBody> =
                                        HashMap<String, RequestBody>()
                                    // Form fields sent with the image: the source and target
                                    // language codes, v set to "3" and paste set to "1".
                                    requestBodyMap.put("from", getMutil(from))
                                    requestBodyMap.put("to", getMutil(to))
                                    requestBodyMap.put("v", getMutil("3"))
                                    requestBodyMap.put("paste", getMutil("1"))
                                    // Called from the IO thread; the answer comes back through
                                    // translationResult and loading, which startObserve watches.
                                    mViewModel.getTranslation(
                                        tokenResponse.access_token!!,
                                        requestBodyMap,
                                        getMultPart(it, "image")
                                    )
                                }
                        }

                    } catch (e: Exception) {
                    }
                }
            }

            override fun onStart() {// 开始压缩前的操作放这里，如显示dialog等

            }

            // A compression failure is only logged, so the screen stays in its scanning state.
            override fun onError(e: Throwable) {//失败的话会回调这里
                Log.v("baiudorc", e.message.toString())
            }

        })
        // Starts compression asynchronously; the listener above receives the outcome.
        luban.launch()
    }

    /**
     * Wraps file as a multipart part named params, with the file's own name as the upload
     * filename.
     */
    fun getMultPart(file: File, params: String): MultipartBody.Part {
        var requestBody: RequestBody =
            RequestBody.create("File".toMediaTypeOrNull(), file)

        var multipartBody: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                params, file.name, requestBody
            )
        return multipartBody
    }

    /**
     * Turns a plain string into a form field body so it can go into the multipart map.
     */
    fun getMutil(obj: String): RequestBody {
        var requestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), obj)
        return requestBody
    }

    /**
     * Stores type, shows the hint that matches the picture now on screen, and hides the hint again
     * when the timer completes.
     */
    private fun downTime(type: Int) {
        this.type = type
        findViewById<TextView>(R.id.tv_qh).visibility = View.VISIBLE
        if (this.type == 1) {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换原图"
        } else {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换译图"
        }
        // intervalRange(0, 4, 0, 1, SECONDS) emits 0, 1, 2 and 3 at 0, 1, 2 and 3 seconds and then
        // completes, so the hint hides about three seconds after the call. Only the latest
        // subscription is kept, which is why callers dispose it first.
        progressDisposable =
            Observable.intervalRange(
                0,
                4,
                0,
                1,
                TimeUnit.SECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .doOnComplete(object : Action {
                    override fun run() {
                        findViewById<TextView>(R.id.tv_qh).visibility = View.GONE
                    }
                })
                .subscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)

            // Only request 600 with result 601 and a data intent counts as a new photo.
            if (requestCode == 600 && resultCode == 601 && data != null) {
                val photosData: LMPhotoAlbumBean =
                    data.getParcelableExtra<LMPhotoAlbumBean>("photos") as LMPhotoAlbumBean
                if (photosData != null) {
                    // Overwrites the first path of the existing photos object in place. Any
                    // exception in this method, including a missing photos object or an empty path
                    // list, is caught and dropped below.
                    photos!!.paths!!.set(0, photosData.paths!!.get(0))
                }
                if (photosData!!.paths != null && photosData.paths!!.size > 0) {
                    photos?.let {
                        Glide.with(this@LMTranslationActivity).load(it.paths!!.get(0)).into(
                            findViewById<ImageView>(R.id.iv_translation_content)
                        )
                        // The running hint timer is stopped and the hint reset before the new
                        // photo is translated.
                        progressDisposable?.dispose()
                        findViewById<TextView>(R.id.tv_qh).text = "点击图片切换原图"
                        findViewById<TextView>(R.id.tv_qh).visibility = View.GONE
                        startTranslation()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the same dialog instance as the retake prompt, so its text and listener are set each
     * time.
     */
    private fun showBackTip() {
        if (commonTipDialog == null) {
            commonTipDialog = CommonTipDialogLM2(
                this@LMTranslationActivity, "提示", "返回将放弃已拍摄页面，确认返回吗？"
            )

        }
        commonTipDialog!!.setConfirmListen(object : CommonTipDialogLM2.OnClickListen {
            override fun onClickConfrim() {
                finish()
            }
        })
        commonTipDialog!!.show()
        commonTipDialog!!.setTitle("提示")
        commonTipDialog!!.setType("返回将放弃已拍摄页面，确认返回吗？")
    }

    /**
     * Back goes through the confirm prompt instead of closing at once.
     */
    override fun onBackPressed() {
        showBackTip()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending hint timer so its completion doesn't touch views after the activity is
        // gone.
        progressDisposable?.dispose()

    }

}
