package app.feature.ui.base

/**
 * The tab overrides getLayoutId, initView and onRefresh from this shared base.
 */
typealias BaseFragment = com.core.ui.base.BaseFragment
