/*
 * Reads and writes one private SharedPreferences file through a single shared instance. Missing
 * keys read back as an empty string, false (or the given default), or zero. put() picks the editor
 * method from the value's runtime type.
 */
package lib.core.util

import android.content.Context
import android.content.SharedPreferences
import com.core.app.App

/** The one SharedPreferences store ("app_sp") behind every Sp / Storage / PrivacyConfig facade. */
class SpUtils private constructor() {
    /**
     * The file is looked up again on every access, so App.getContext() must be ready before any
     * read or write.
     */
    private val sp: SharedPreferences
        get() = App.getContext().getSharedPreferences("app_sp", Context.MODE_PRIVATE)

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun getBoolean(key: String, def: Boolean = false) = sp.getBoolean(key, def)

    fun getInt(key: String) = sp.getInt(key, 0)

    fun getLong(key: String) = sp.getLong(key, 0L)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        // A Float or any other type is saved as its toString() text and can then only be read back
        // through getString.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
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
