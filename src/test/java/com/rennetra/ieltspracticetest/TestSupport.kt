package com.rennetra.ieltspracticetest

import android.os.Looper
import com.rennetra.ieltspracticetest.network.ApiClient
import com.rennetra.ieltspracticetest.stubs.StubApiServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// ApiClient builds its service once in the one sandbox of the run, so one server serves every test.
private val server by lazy { StubApiServer("stubs/lessons.json") }

fun useStubServer() {
    ApiClient.baseUrl = server.url
}

// Runs the main looper until the loading dialog closes, that is until the answer is in.
fun awaitAnswer() {
    val end = System.currentTimeMillis() + 10_000
    // Ends at once if no dialog was ever shown.
    while (ShadowDialog.getLatestDialog()?.isShowing == true) {
        check(System.currentTimeMillis() < end) { "no answer within 10 s" }
        // The pause lets the io thread finish the request.
        Thread.sleep(10)
        // Idling delivers the answer posted to the main thread; without it the dialog never
        // closes.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
