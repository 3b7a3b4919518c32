package lib.core.util

import android.content.Context
import android.content.SharedPreferences
import com.core.app.App

/** The one SharedPreferences store ("app_sp") behind every Sp / Storage / PrivacyConfig facade. */
class SpUtils private constructor() {
    private val sp: SharedPreferences
        get() = App.getContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def

    fun getBoolean(key: String, def: Boolean = false) = sp.getBoolean(key, def)

    fun getInt(key: String, def: Int = 0) = sp.getInt(key, def)

    fun getLong(key: String, def: Long = 0L) = sp.getLong(key, def)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    companion object {
        private val instance = SpUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
