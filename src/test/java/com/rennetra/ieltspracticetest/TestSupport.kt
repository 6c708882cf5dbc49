package com.rennetra.ieltspracticetest

import android.os.Looper
import com.rennetra.ieltspracticetest.network.ApiClient
import com.rennetra.ieltspracticetest.stubs.StubApiServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Robolectric keeps one sandbox for every test class, and ApiClient builds its service once, so
// one server serves the whole run.
private val server by lazy { StubApiServer("stubs/lessons.json") }

fun useStubServer() {
    ApiClient.baseUrl = server.url
}

/**
 * Runs the main looper until the loading dialog has closed, that is until the answer has come back.
 */
fun awaitAnswer() {
    val end = System.currentTimeMillis() + 10_000
    while (ShadowDialog.getLatestDialog()?.isShowing == true) {
        check(System.currentTimeMillis() < end) { "no answer within 10 s" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
