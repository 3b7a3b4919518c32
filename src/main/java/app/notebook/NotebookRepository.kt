/*
 * Keeps all notebook entries as one JSON array under the storage key "notebook". Every add or
 * remove reloads the full list, edits it in memory and writes the whole list back, so entries are
 * matched only by id. An empty list is stored as an empty string, which loadNotebooks reads back
 * as an empty list.
 */
package app.notebook

import android.text.TextUtils
import app.storage.util.StorageUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

object NotebookRepository {
    @JvmStatic
    fun loadNotebooks(): ArrayList<Notebook> {
        val notebookJson = StorageUtils.getString("notebook")
        if (TextUtils.isEmpty(notebookJson)) return arrayListOf()
        val gson = Gson()
        val type = object : TypeToken<List<Notebook>>() {}.type
        return gson.fromJson<ArrayList<Notebook>>(notebookJson, type)
    }

    /**
     * Calendar months start at zero, so one is added; the array order matches the indices
     * NotebookAdapter reads.
     */
    fun getCurrentTime(): IntArray {
        val now = Calendar.getInstance()
        return intArrayOf(
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH) + 1,
            now.get(Calendar.DATE),
            now.get(Calendar.HOUR_OF_DAY),
            now.get(Calendar.HOUR),
            now.get(Calendar.MINUTE)
        )
    }

    fun addNotebook(notebook: Notebook) {
        val notebooks = loadNotebooks()
        val iterator = notebooks.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Removes every entry sharing the id, so the new one replaces it and is appended at
            // the end.
            if (item.id == notebook.id) {
                iterator.remove()
            }
        }
        notebooks.add(notebook)
        saveNotebooks(notebooks)
    }

    fun removeNotebook(notebook: Notebook) {
        val notebooks = loadNotebooks()
        val iterator = notebooks.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == notebook.id) {
                iterator.remove()
            }
        }
        saveNotebooks(notebooks)
    }

    fun saveNotebooks(notebooks: List<Notebook>) {
        if (notebooks.isEmpty()) {
            StorageUtils.putString("notebook", "")
            return
        }
        val gson = Gson()
        StorageUtils.putString("notebook", gson.toJson(notebooks))
    }
}
