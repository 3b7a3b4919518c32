package app.home.ui

/**
 * TabOneFragment is HomeFragment under another name.
 */
typealias TabOneFragment = app.home.ui.fragment.HomeFragment
