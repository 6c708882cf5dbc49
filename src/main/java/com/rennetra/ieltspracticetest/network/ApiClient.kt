package com.rennetra.ieltspracticetest.network

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ApiClient {
    // The API's address, read once when the service is first used.
    var baseUrl = "http://localhost:8080/"

    /**
     * No converter is added, so methods can return only raw bodies such as ResponseBody. Retrofit
     * needs baseUrl to end in "/".
     */
    val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    // Runs the request off the main thread and answers on it; the screen disposes of it.
    fun <T : Any> subscribe(
        observable: Observable<T>,
        disposables: CompositeDisposable,
        callback: ApiCallback<T>
    ) {
        // One clear() of the screen's CompositeDisposable cancels its requests; a disposed request
        // calls neither callback.
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback.onSuccess(it) }, { callback.onError(it) })
        )
    }
}
