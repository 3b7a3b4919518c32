/*
 * Inflates getLayoutId() without attaching it to the container. Once the view exists, it runs
 * initView, initData and initListener in that order. The timing of onRefresh is described in its
 * own comment.
 */
package com.core.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun initData() {}

    open fun initListener() {}

    /** Runs each time the fragment is shown: on resume while not hidden, and when unhidden. */
    open fun onRefresh() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views exist by now, so initView can look them up before initData and initListener use
        // them.
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) onRefresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onRefresh()
    }
}
