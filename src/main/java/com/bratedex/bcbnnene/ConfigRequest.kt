package com.bratedex.bcbnnene

/** Asks configInfo/list.json for the entry stored under configKey. */
class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    /**
     * For the version check the key is version_message_info, whose configValue parses as a
     * VersionInfo.
     */
    var configKey: String? = null
}

/** configValue is the entry's text (for version_message_info the JSON of a VersionInfo); status 1 means published. */
class ConfigData(val configValue: String? = null, val status: Int? = null)

/** The newest published version, read with Gson from ConfigData.configValue. */
class VersionInfo(
    var versionId: String? = null,
    var versionBody: String? = null,
    var downloadUrl: String? = null,
    var mustUpdate: Boolean? = null
)
