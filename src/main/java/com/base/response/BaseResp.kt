package com.base.response

/** The server's answer: code 200 means success, message tells why not, data is the payload. */
class BaseResp<T>(val code: Int = 0, val message: String? = null, val data: T? = null)
