/*
 * Lets this package refer to com.core.app.App by the short name App.
 */
package com.gsjjej.jsshsjj

typealias App = com.core.app.App
