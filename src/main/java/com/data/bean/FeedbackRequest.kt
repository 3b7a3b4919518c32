package com.data.bean

/** A feedback text sent to feedback/add.json. */
class FeedbackRequest(val content: String)
