package com.rennetra.ieltspracticetest.model

import java.io.Serializable

/**
 * One writing task of a lesson, with its model answer and an optional image path.
 */
data class WritingTask(
    val question: String?,
    val writing_tail: String?,
    val sample_answer: String?,
    val image: String?
) : Serializable
