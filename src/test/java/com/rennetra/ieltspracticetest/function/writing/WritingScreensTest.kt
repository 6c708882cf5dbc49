/*
 * Drives the lesson screen and the detail screen with hand-built intents. The lesson screen gets a
 * GTLessonTask under "GTLessonTask" and loads that lesson's tasks from the local server; an
 * unknown id tests its error path. The detail screen gets a WritingTask under "WRITING" and needs
 * no server.
 */
package com.rennetra.ieltspracticetest.function.writing

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennetra.ieltspracticetest.R
import com.rennetra.ieltspracticetest.awaitAnswer
import com.rennetra.ieltspracticetest.model.GTLessonTask
import com.rennetra.ieltspracticetest.model.WritingTask
import com.rennetra.ieltspracticetest.useStubServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WritingScreensTest {

    /**
     * Points ApiClient at the server, then waits for the loading dialog to close before it returns
     * the screen.
     */
    private fun lessonScreen(lesson: GTLessonTask): WritingGTQuestionActivity {
        useStubServer()
        val intent = Intent().putExtra("GTLessonTask", lesson)
        return Robolectric.buildActivity(WritingGTQuestionActivity::class.java, intent).setup().get()
            .also { awaitAnswer() }
    }

    @Test
    fun lessonScreenListsItsTasksAndOpensTheTappedOne() {
        val activity = lessonScreen(GTLessonTask("gt1", "Letter of complaint to a hotel"))
        assertEquals("Letter of complaint to a hotel", activity.title)
        // The expected texts are those of lesson gt1 in stubs/lessons.json.
        assertEquals("You were unhappy with a hotel's service.", activity.findViewById<TextView>(R.id.tv_question).text)
        assertEquals("Write a letter to the manager.", activity.findViewById<TextView>(R.id.tv_tail).text)

        val list = activity.findViewById<RecyclerView>(R.id.rcv_list_writing)
        assertEquals(2, list.childCount)
        // The second row's task carries an image path, which reaches the detail screen intact
        // through the intent.
        list.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WritingDetailActivity::class.java.name, started.component!!.className)
        assertEquals("images/bag.png", (started.getSerializableExtra("WRITING") as WritingTask).image)
    }

    @Test
    fun unknownLessonShowsTheErrorToastAndNoRows() {
        // No lesson has the id gt9, so the server answers 404 and the screen shows
        // default_error_api instead of rows.
        val activity = lessonScreen(GTLessonTask("gt9", "Gone"))
        assertEquals(activity.getString(R.string.default_error_api), ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rcv_list_writing).adapter!!.itemCount)
    }

    private fun detailScreen(): WritingDetailActivity {
        val intent = Intent().putExtra("WRITING", WritingTask("Question", "Tail", "Sample answer", "images/bag.png"))
        return Robolectric.buildActivity(WritingDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun detailScreenShowsTheModelAnswer() {
        val activity = detailScreen()
        assertEquals("Model Answer", activity.title)
        for ((id, text) in listOf(R.id.tv_question to "Question", R.id.tv_tail to "Tail", R.id.tv_sample to "Sample answer")) {
            val view = activity.findViewById<TextView>(id)
            assertEquals(text, view.text.toString())
            // Each of the three texts must be selectable as well as shown.
            assertTrue(view.isTextSelectable)
        }
    }

    @Test
    fun detailMenuAndUpArrowDoTheirPart() {
        val activity = detailScreen()
        val shadow = shadowOf(activity)
        val menu = RoboMenu(activity)
        // Filling a RoboMenu lets the test check the items' visibility directly.
        activity.onCreateOptionsMenu(menu)
        assertFalse(menu.findItem(R.id.action_search).isVisible)

        shadow.clickMenuItem(R.id.action_open_translate)
        // The dialog fragment shows only after the main looper runs the pending transaction.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        shadow.clickMenuItem(R.id.action_rate)
        // The recorded market: address shows that rateApp did not fall back to the web page.
        assertEquals("market://details?id=" + activity.packageName, shadow.nextStartedActivity.dataString)
        shadow.clickMenuItem(R.id.action_share)
        // Share wraps its intent in a chooser, so the link sits inside EXTRA_INTENT.
        val link = shadow.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(link!!.endsWith("details?id=" + activity.packageName))

        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(R.id.action_remove_ads)))
        // The up arrow is handled by BaseActivity, which finishes the screen.
        shadow.clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
