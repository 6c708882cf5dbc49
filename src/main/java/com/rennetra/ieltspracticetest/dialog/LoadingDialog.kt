package com.rennetra.ieltspracticetest.dialog

import android.app.Activity
import android.app.ProgressDialog

/**
 * The one progress dialog shown while a request runs; the user can't cancel it.
 */
@Suppress("DEPRECATION")
object LoadingDialog {
    private var dialog: ProgressDialog? = null

    fun show(activity: Activity) {
        // Closes any earlier dialog first, so at most one is tracked.
        dismiss()
        dialog = ProgressDialog.show(activity, null, "Loading...", true, false)
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
