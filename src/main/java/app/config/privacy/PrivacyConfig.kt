/*
 * Reads and writes the boolean "privacy_agreed" in the shared lib.core SpUtils instance, one key
 * for both calls.
 */
package app.config.privacy

import lib.core.util.SpUtils

object PrivacyConfig {
    fun isPrivacyAgreed() = SpUtils.getInstance().getBoolean("privacy_agreed")
    fun setPrivacyAgreed(agreed: Boolean) = SpUtils.getInstance().put("privacy_agreed", agreed)
}
