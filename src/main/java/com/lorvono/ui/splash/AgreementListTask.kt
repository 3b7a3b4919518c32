/*
 * Fetches protocol records from the server and saves the URL of each known type through SpUtils
 * under a fixed key. Types 1, 2, 7 and 8 map to the privacy, user, SDK-list and detailed-list
 * keys, and other types are skipped.
 */
package com.lorvono.ui.splash

import app.common.utils.SpUtils
import app.api.client.ApiClient

/**
 * 协议列表获取任务
 * 从服务器获取隐私政策、用户协议等链接
 */
class AgreementListTask {

    suspend fun execute() {
        try {
            val response = ApiClient(1).getApiService().fetchConfig()

            // Records are read only on code 200 with non-null data; otherwise nothing is written
            // and any earlier stored URLs stay. Every exception is swallowed, so callers never see
            // a failure.
            if (response.code == 200 && response.data != null) {
                // If two records share a type, the later one overwrites the earlier value under
                // the same key.
                for (responseBean in response.data) {
                    if (responseBean.protocolType == 1) {
                        SpUtils.putString("privacy_agreement", responseBean.protocolUrl)
                    }
                    if (responseBean.protocolType == 2) {
                        SpUtils.putString("user_agreement", responseBean.protocolUrl)
                    }
                    if (responseBean.protocolType == 7) {
                        SpUtils.putString("sdk_list_agreement", responseBean.protocolUrl)
                    }
                    if (responseBean.protocolType == 8) {
                        SpUtils.putString("detailed_list_agreement", responseBean.protocolUrl)
                    }
                }
            }
        } catch (e: Exception) {
            // 请求失败时忽略
        }
    }
}
