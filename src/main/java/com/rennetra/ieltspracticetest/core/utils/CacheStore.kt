package com.rennetra.ieltspracticetest.core.utils

/**
 * Keeps the text of the last API answer.
 */
object CacheStore {
    var json: String? = null
        private set

    /**
     * Each call replaces the earlier text; it is set only here.
     */
    fun save(json: String) {
        this.json = json
    }
}
