package app.module.util.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lib.core.util.SpUtils

/** Values kept as Gson JSON in the one SharedPreferences store, so they survive restarts. */
class DataCache private constructor() {
    @PublishedApi
    internal val gson = Gson()

    inline fun <reified T> get(key: String): T? {
        val json = SpUtils.getInstance().getString(key)
        // An empty string means nothing was stored, so get returns null; the TypeToken keeps
        // generic types such as lists.
        return if (json.isEmpty()) null else gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
    }

    /**
     * A null value is written as "null", which get then parses back to null.
     */
    fun put(key: String, value: Any?) = SpUtils.getInstance().put(key, gson.toJson(value))

    companion object {
        private val instance = DataCache()

        @JvmStatic
        fun getInstance() = instance
    }
}
