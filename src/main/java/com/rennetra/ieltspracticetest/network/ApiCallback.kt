/*
 * One request's answer or failure, as ApiClient.subscribe delivers it.
 */
package com.rennetra.ieltspracticetest.network

interface ApiCallback<T> {
    fun onSuccess(response: T)
    fun onError(error: Throwable)
}
