package app.common.utils

import android.content.Context
import app.common.util.MetaDataUtils

/**
 * A missing channel gives an empty string, never null.
 */
object ChannelUtils {
    /** The channel in the manifest meta-data "cpt_chl". */
    fun getChannel(context: Context) = MetaDataUtils.getMetaData("cpt_chl") ?: ""
}
