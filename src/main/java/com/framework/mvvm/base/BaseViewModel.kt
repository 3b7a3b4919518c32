/*
 * An open, empty ViewModel for other view models to extend.
 */
package com.framework.mvvm.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
