/*
 * Declares the API's two GET requests; both return the raw response, whose JSON body the caller
 * parses.
 */
package com.rennetra.ieltspracticetest.network

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {
    @GET("search")
    fun search(@Query("keyword") keyword: String): Observable<Response<ResponseBody>>

    @GET("writing")
    fun writingTasks(@Query("lesson_id") lessonId: String): Observable<Response<ResponseBody>>
}
