/*
 * Returns the channel name that app.common.utils.ChannelUtils reads using the context.
 */
package core.common.utils

import android.content.Context

object ChannelUtils {
    fun getChannelName(context: Context) = app.common.utils.ChannelUtils.getChannel(context)
}
