package app.common.util

import android.content.pm.PackageManager
import com.core.app.App

object MetaDataUtils {
    /** A <meta-data> value of the application in the manifest, or null when absent. */
    fun getMetaData(key: String): String? {
        val context = App.getContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // Values of any type, including numbers and booleans, come back through toString; a
        // missing key gives null.
        return info.metaData?.get(key)?.toString()
    }
}
