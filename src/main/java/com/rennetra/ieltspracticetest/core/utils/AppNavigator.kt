package com.rennetra.ieltspracticetest.core.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.rennetra.ieltspracticetest.dialog.TranslateDialog

object AppNavigator {

    /**
     * Every failure gives the same short toast.
     */
    fun handleError(error: Throwable, activity: Activity) {
        Toast.makeText(activity, "Can't reach the server", Toast.LENGTH_SHORT).show()
    }

    fun showTranslate(activity: Activity, fragmentManager: FragmentManager) {
        TranslateDialog().show(fragmentManager, "translate")
    }

    // The store app's page of this app, or the store's web page where no store app answers.
    fun rateApp(activity: Activity) {
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            )
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))))
        }
    }

    fun share(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, storeLink(activity))
        // The chooser is shown every time, even when the user has a default app.
        activity.startActivity(Intent.createChooser(intent, "Share via"))
    }

    // Stand-in: gives the value back unchanged, so what the code hides stays hidden.
    fun decode(value: String): String {
        return value
    }

    private fun storeLink(activity: Activity): String {
        // Web form of the store page: share always sends it, rateApp uses it only as the fallback.
        return "https://play.google.com/store/apps/details?id=" + activity.packageName
    }
}
