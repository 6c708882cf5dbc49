package com.rennetra.ieltspracticetest.model

import java.io.Serializable

/**
 * A General Training lesson as the API lists it.
 */
data class GTLessonTask(val _id: String, val lesson_name: String?) : Serializable
