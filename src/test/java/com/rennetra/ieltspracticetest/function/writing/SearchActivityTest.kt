/*
 * Runs a search end to end against the local server of TestSupport. A keyword submitted from the
 * keyboard lists the matching lessons. A tapped row opens that lesson's question screen, with the
 * lesson in its intent. A keyword that matches nothing empties the list and leaves the empty
 * answer in CacheStore.
 */
package com.rennetra.ieltspracticetest.function.writing

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennetra.ieltspracticetest.R
import com.rennetra.ieltspracticetest.awaitAnswer
import com.rennetra.ieltspracticetest.core.utils.CacheStore
import com.rennetra.ieltspracticetest.model.GTLessonTask
import com.rennetra.ieltspracticetest.useStubServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun searchListsMatchingLessonsAndOpensTheTappedOne() {
        useStubServer()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.edt_input_value_search)
        val list = activity.findViewById<RecyclerView>(R.id.rcv_result)

        // Upper case still matches because the server compares names ignoring case. The two
        // expected names, and their order, are those of the matching lessons in
        // stubs/lessons.json.
        input.setText("HOTEL")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitAnswer()
        val names = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Letter of complaint to a hotel", "Booking a hotel room"), names)

        list.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WritingGTQuestionActivity::class.java.name, started.component!!.className)
        assertEquals(GTLessonTask("gt2", "Booking a hotel room"), started.getSerializableExtra("GTLessonTask"))

        input.setText("zebra")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        awaitAnswer()
        assertEquals(0, list.adapter!!.itemCount)
        // The whole response body is cached, so a search with no match leaves {"data":[]}.
        assertEquals("{\"data\":[]}", CacheStore.json)
    }
}
