/*
 * Sets up process-wide state at app start. It records itself for the static context getters,
 * starts MMKV storage and registers the Koin dependency graph. When an earlier launch stored
 * consent, it also starts the consent-gated SDKs at once; otherwise initAgreementSdks is left for
 * a caller to run after agreement.
 */
package com.rs.calendar.portable.app

import android.app.Application
import android.content.Context
import app.repository.datasource.RemoteDataSource
import app.theme.view.ReceiverLambda
import app.theme.view.view.view.FeedbackViewModelDefinition
import app.theme.view.view.view.SplashViewModelDefinition
import app.theme.view.view.view.WeatherRepositoryDefinition
import app.theme.view.view.view.WeatherViewModelDefinition
import com.rs.calendar.portable.util.ChannelUtil
import com.rs.calendar.portable.util.SPUtils
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import repository.FeedbackRepository
import repository.SplashRepository

class QBMyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first so getContext and context work for anything called later in onCreate;
        // reading either before this line throws, as instance is lateinit.
        instance = this
        MMKV.initialize(this)
        startKoin {
            androidContext(this@QBMyApplication)
            modules(module {
                single<RemoteDataSource>(definition = ReceiverLambda)
                single(definition = WeatherRepositoryDefinition)
                // single entries are built once and shared, and each get() resolves the
                // constructor argument from this module; viewModel entries give each ViewModel
                // owner its own instance.
                single { FeedbackRepository(get()) }
                single { SplashRepository(get()) }
                viewModel(definition = FeedbackViewModelDefinition)
                viewModel(definition = WeatherViewModelDefinition)
                viewModel(definition = SplashViewModelDefinition)
            })
        }
        // Consent given on an earlier launch: the gated SDKs start with the app.
        if (SPUtils.getInstance("app_config").getBoolean("agreement_status", false)) {
            initAgreementSdks()
        }
    }

    /**
     * Starts the SDKs that may run only after the user agreed to the privacy policy.
     */
    fun initAgreementSdks() {
        UMConfigure.init(this, "", ChannelUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    companion object {
        private lateinit var instance: QBMyApplication

        fun getContext(): Context = instance

        val context: Context
            @JvmName("context") get() = instance
    }
}
