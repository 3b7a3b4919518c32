/*
 * Loads one URL into a WebView under a title bar, both taken from the intent extras that openUrl
 * sets. openAgreement first reads the URL from SpUtils by key, and when nothing is stored it shows
 * a toast instead of opening the page. Setting a plain WebViewClient keeps link taps inside this
 * WebView instead of handing them to a browser.
 */
package core.web.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.lorvono.app.base.BaseActivity
import com.lq.clean.speed.R
import core.common.utils.ToastUtils
import lib.core.util.SpUtils

/** Shows one web page under a title bar with back. */
class WebActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_web

    override fun initData(savedInstanceState: Bundle?) {
        // A missing title extra leaves the title empty.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<WebView>(R.id.web_view).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
        }
    }

    override fun setupTopBar() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        @JvmStatic
        fun openUrl(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, WebActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title)
            )
        }

        /** Opens the agreement link stored under key (from the server, or fixed for some channels). */
        @JvmStatic
        fun openAgreement(context: Context, key: String, title: String) {
            val url = SpUtils.getInstance().getString(key)
            // When the stored value under key is empty, the user gets a toast and no page opens.
            if (url.isEmpty()) ToastUtils.toast("暂未获取到链接，请稍后重试") else openUrl(context, url, title)
        }
    }
}
