/*
 * Lists found lessons as RowAdapter text rows, one for each GTLessonTask.
 */
package com.rennetra.ieltspracticetest.function.writing

import com.rennetra.ieltspracticetest.common.baseclass.EssayListener
import com.rennetra.ieltspracticetest.common.baseclass.RowAdapter
import com.rennetra.ieltspracticetest.model.GTLessonTask

/**
 * One row per found lesson, showing its name.
 */
class SearchAdapter(results: List<GTLessonTask>, listener: EssayListener) :
    RowAdapter<GTLessonTask>(results, listener) {

    override fun rowText(item: GTLessonTask): String? {
        // A null lesson_name gives the row empty text.
        return item.lesson_name
    }
}
