package com.wx.calculator.saveworry.app

import android.content.Context
import app2.calculator.core.data.repository.CameraRepositoryLM
import com.talrevo.base.ybase.YBastApp
import com.tencent.mmkv.MMKV
import com.wx.calculator.saveworry.repository.datasource.RemoteDataSource
import com.wx.calculator.saveworry.vm.LMTranslationViewModelLM
import com.wx.calculator.saveworry.vm.mainViewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The view models and repositories the screens ask Koin for. */
val appModule = module {
    single { RemoteDataSource() }
    single { CameraRepositoryLM(get()) }
    viewModel { LMTranslationViewModelLM(get()) }
}

class JYMyApplication : YBastApp() {

    override fun onCreate() {
        super.onCreate()
        CONTEXT = this
        MMKV.initialize(this)
        // One Koin per application instance: a new instance (as each Robolectric test makes) replaces the old one.
        stopKoin()
        startKoin {
            androidContext(this@JYMyApplication)
            modules(appModule, mainViewModelModule)
        }
    }

    companion object {
        lateinit var CONTEXT: Context
    }
}
