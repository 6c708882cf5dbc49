package com.rennetra.ieltspracticetest.network

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ApiClient {
    /**
     * The API's address. The service is built on first use, so a run sets this before its first
     * request.
     */
    var baseUrl = "http://localhost:8080/"

    val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Runs the request off the main thread and answers on it; the subscription joins disposables
     * so that the screen can drop it.
     */
    fun <T : Any> subscribe(
        observable: Observable<T>,
        disposables: CompositeDisposable,
        callback: ApiCallback<T>
    ) {
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onSuccess(it) }, { callback.onError(it) })
        )
    }
}
