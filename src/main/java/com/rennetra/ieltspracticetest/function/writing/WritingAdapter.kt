package com.rennetra.ieltspracticetest.function.writing

import com.rennetra.ieltspracticetest.common.baseclass.EssayListener
import com.rennetra.ieltspracticetest.common.baseclass.RowAdapter
import com.rennetra.ieltspracticetest.model.WritingTask

/**
 * One row per writing task, showing the start of its sample answer.
 */
class WritingAdapter(writingTasks: List<WritingTask>, listener: EssayListener) :
    RowAdapter<WritingTask>(writingTasks, listener) {

    /**
     * Shows the sample answer; a null answer gives an empty but tappable row.
     */
    override fun rowText(item: WritingTask): String? {
        return item.sample_answer
    }
}
