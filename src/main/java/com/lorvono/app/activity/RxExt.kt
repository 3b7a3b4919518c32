package com.lorvono.app.activity

import io.reactivex.Flowable

/** Runs [block] when the Flowable completes. */
fun <T> Flowable<T>.んむるむぶぶぶる(block: () -> Unit): Flowable<T> = doOnComplete { block() }
