/*
 * Tapping submit trims the typed text and refuses it when it is empty. Otherwise the text goes
 * through FeedbackRepository inside a coroutine on the main dispatcher, and a toast reports the
 * outcome. The screen closes only on Resource.Success. Any other result keeps the activity and its
 * text, so the user can submit again.
 */
package com.lorvono.app.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.feedback.repository.FeedbackRepository
import app.feedback.repository.remote.FeedbackRemoteDataSource
import com.bratedex.bcbnnene.nandmme.Resource
import com.data.bean.FeedbackRequest
import com.lorvono.app.base.BaseActivity
import com.lq.clean.speed.R
import core.common.utils.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Sends the typed feedback to the server; empty text is refused. */
class FeedbackActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Because of the trim, input made only of spaces, such as "   ", counts as empty and
            // gets the prompt toast.
            val text = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils.toast("请输入反馈内容")
                return@setOnClickListener
            }
            CoroutineScope(Dispatchers.Main).launch {
                val result = FeedbackRepository(FeedbackRemoteDataSource()).feedback(FeedbackRequest(text))
                // Every result that is not Success, whatever its kind, gets the same retry toast
                // and leaves the screen open.
                if (result is Resource.Success) {
                    ToastUtils.toast("提交成功，感谢您的反馈")
                    finish()
                } else {
                    ToastUtils.toast("提交失败，请稍后重试")
                }
            }
        }
    }

    /**
     * Sets the fixed title and makes the back icon close the screen.
     */
    override fun setupTopBar() {
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
