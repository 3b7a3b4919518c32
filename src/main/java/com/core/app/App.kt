/*
 * Keeps the running Application in a static field from onCreate on, so any code can reach it and
 * its context through the companion.
 */
package com.core.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import lib.core.util.SpUtils

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        inst = this
    }

    /** Stores the device id that ApiClientBase sends as "reqimei". */
    @SuppressLint("HardwareIds")
    fun initOaId() {
        SpUtils.getInstance().put("reqimei", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "")
    }

    companion object {
        /**
         * This is null until onCreate runs, and every accessor uses !!, so calling one before then
         * throws.
         */
        private var inst: App? = null

        @JvmStatic
        fun getInstance(): App = inst!!

        @JvmStatic
        fun getContext(): Context = inst!!.applicationContext

        val instance: App @JvmName("instance") get() = inst!!
    }
}
