package com.data.bean

/** One agreement link: protocolType 1 privacy, 2 user, 7 SDK list, 8 detailed list. */
class ProtocolConfigVO(val protocolType: Int? = null, val protocolUrl: String = "")
