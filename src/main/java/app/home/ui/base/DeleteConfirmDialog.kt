package app.home.ui.base

/** HomeFragment's base: the one base fragment. */
typealias DeleteConfirmDialog = com.core.ui.base.BaseFragment
