/*
 * Checks that the launcher intent opens SearchActivity, and that the screen starts with its action
 * bar showing, its search hint set and an empty result list.
 */
package com.rennetra.ieltspracticetest

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.rennetra.ieltspracticetest.function.writing.SearchActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensSearchScreen() {
        // The address must be set before any screen builds the service, which reads it only once.
        useStubServer()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals(
            "Input key word : hotel, work...",
            activity.findViewById<EditText>(R.id.edt_input_value_search).hint
        )
        // No search has run yet, so the list holds no rows.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rcv_result).adapter!!.itemCount)
    }
}
