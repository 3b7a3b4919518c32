package com.lorvono.common.file

import android.content.Context
import android.os.Environment
import java.io.File

/** Finds files of one kind on external storage (type 1: installation packages, .apk) and deletes them. */
object JunkFileManager {
    /**
     * Returns the same object every time; context is not used.
     */
    fun getInstance(context: Context) = this

    fun getFilesByType(type: Int): MutableList<JunkItem> {
        // Only type 1 is known; any other type returns an empty list without scanning.
        val extension = when (type) {
            1 -> "apk"
            else -> return mutableListOf()
        }
        // Walks the whole external storage tree. The match ignores case, so "A.APK" is found too;
        // sizes are read at scan time.
        return Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.equals(extension, true) }
            .map { JunkItem(it.name, it.path, it.length()) }
            .toMutableList()
    }

    /**
     * Returns false when the file could not be deleted, for example if it is already gone.
     */
    fun deleteFile(item: JunkItem): Boolean = File(item.path).delete()
}
