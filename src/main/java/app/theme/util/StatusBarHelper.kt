package app.theme.util

import com.gyf.immersionbar.ImmersionBar

/**
 * The status bar helper is ImmersionBar.
 */
typealias StatusBarHelper = ImmersionBar
