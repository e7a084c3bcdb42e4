package com.rs.calendar.portable.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.rs.calendar.portable.vm.base.ZSBaseViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * An activity with a Koin-provided view model: the model is made and observed before the views and data
 * are set up.
 */
abstract class BaseVMActivity<VM : ZSBaseViewModel> : BaseActivity() {

    var mViewModel: VM? = null

    abstract fun initVM(): VM?
    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        mViewModel?.let { lifecycle.addObserver(it) }
        startObserve()
        super.initActivity(savedInstanceState)
    }

    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, clazz: KClass<T>): T =
        owner.getViewModel(clazz = clazz)

    fun <T : ViewModel> getViewModel(clazz: KClass<T>): T = getViewModel(this, clazz)
}
