/*
 * Creates mViewModel and runs initViews before the base initData and setupTopBar, so both can use
 * the view model and views.
 */
package com.lorvono.app.base

import android.os.Bundle
import com.framework.mvvm.base.BaseViewModel

abstract class BaseViewModelActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    override fun initContent(savedInstanceState: Bundle?) {
        mViewModel = createViewModel()
        initViews()
        super.initContent(savedInstanceState)
    }

    abstract fun createViewModel(): VM

    abstract fun initViews()
}
