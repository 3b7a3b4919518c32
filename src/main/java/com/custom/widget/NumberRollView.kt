/*
 * Makes com.counter.widget.NumberRollView reachable under this package name as well.
 */
package com.custom.widget

typealias NumberRollView = com.counter.widget.NumberRollView
