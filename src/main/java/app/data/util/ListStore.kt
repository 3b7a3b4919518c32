package app.data.util

import app.module.util.cache.DataCache

/** The ledger's name for DataCache: the same key reads the same value. */
object ListStore {
    @JvmStatic
    fun getInstance() = this

    /**
     * T is reified so Gson can see the full generic type; callers must name the whole list type.
     */
    inline fun <reified T> getList(key: String): T? = DataCache.getInstance().get<T>(key)

    fun putList(key: String, list: Any?) = DataCache.getInstance().put(key, list)
}
