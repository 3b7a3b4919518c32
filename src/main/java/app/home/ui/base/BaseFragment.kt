package app.home.ui.base

/** HomeFragment's base: the one base fragment. */
typealias BaseFragment = com.core.ui.base.BaseFragment
