package core.feature.config

import app.config.privacy.PrivacyConfig

/** The stored consent to the privacy agreement: switched off when the user revokes it or cancels the account. */
object FeatureSwitch {
    /**
     * false withdraws the stored consent; true records agreement.
     */
    fun setEnabled(enabled: Boolean) = PrivacyConfig.setPrivacyAgreed(enabled)
}
