/*
 * Lets the user search lessons by keyword and opens the chosen lesson's question screen. When the
 * user presses the keyboard's search action, the shared results list is emptied, the list view is
 * refreshed and fetchSearchResults is called. That method sends the keyword through ApiClient,
 * parses the body's "data" array into GTLessonTask items and appends them to the same list.
 * onCreate builds the RecyclerView's SearchAdapter around that list object, so results must be
 * changed in place rather than reassigned, and the adapter must be notified afterwards. Each
 * request is added to disposables, and onDestroy disposes of them.
 */
package com.rennetra.ieltspracticetest.function.writing

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rennetra.ieltspracticetest.R
import com.rennetra.ieltspracticetest.common.baseclass.BaseActivity
import com.rennetra.ieltspracticetest.common.baseclass.EssayListener
import com.rennetra.ieltspracticetest.common.customview.CustomEditText
import com.rennetra.ieltspracticetest.core.utils.AppNavigator
import com.rennetra.ieltspracticetest.core.utils.CacheStore
import com.rennetra.ieltspracticetest.dialog.LoadingDialog
import com.rennetra.ieltspracticetest.model.GTLessonTask
import com.rennetra.ieltspracticetest.network.ApiCallback
import com.rennetra.ieltspracticetest.network.ApiClient
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class SearchActivity : BaseActivity(), EssayListener {
    /**
     * Backs SearchAdapter directly, and onItemClick indexes it by the clicked position, so its
     * order must match the displayed rows.
     */
    private var results: ArrayList<GTLessonTask> = arrayListOf()
    /**
     * Collects every request subscription so that onDestroy can dispose of them all together.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Kept so the network callback can refresh the list; it is null until onCreate builds the
     * adapter, and the ?. call skips the refresh in that case.
     */
    private var adapter: SearchAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    private fun fetchSearchResults(keyword: String) {
        // Once the activity is closing, neither the loading dialog nor the request is started.
        if (isFinishing) return

        LoadingDialog.show(this)

        ApiClient.subscribe(
            observable = ApiClient.service.search(keyword),
            disposables = disposables,
            callback = object : ApiCallback<Response<ResponseBody>> {
                override fun onSuccess(response: Response<ResponseBody>) {
                    // A response that arrives after the activity has begun finishing changes
                    // nothing on screen.
                    if (isFinishing) return

                    try {
                        // The dialog is dismissed before any check, so it closes on every outcome
                        // below, including a non-2xx status or a parse failure.
                        LoadingDialog.dismiss()
                        if (!response.isSuccessful) {
                            Toast.makeText(
                                this@SearchActivity,
                                getResString(R.string.default_error_api),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }

                        // A null body throws here, as does malformed JSON or a missing "data" key,
                        // and each case ends in the catch block's error toast.
                        val bodyResponse = response.body()!!.string()
                        val jsonObject = JSONObject(bodyResponse)
                        // The whole response JSON goes to CacheStore before the array is parsed,
                        // so it is saved even when "data" is missing.
                        CacheStore.save(jsonObject.toString())

                        val dataList: List<GTLessonTask> = Gson().fromJson(
                            jsonObject.getJSONArray("data").toString(),
                            object : TypeToken<List<GTLessonTask>>() {}.type
                        )

                        // An empty result leaves the list as the search action cleared it, with no
                        // further refresh.
                        if (dataList.isNotEmpty()) {
                            results.addAll(dataList)
                            adapter?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            this@SearchActivity,
                            getResString(R.string.default_error_api),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onError(error: Throwable) {
                    error.printStackTrace()
                    LoadingDialog.dismiss()
                    AppNavigator.handleError(error, this@SearchActivity)
                }
            }
        )
    }

    /**
     * The position comes from the adapter and must fall within results; the whole GTLessonTask is
     * passed under the key that WritingGTQuestionActivity reads back.
     */
    override fun onItemClick(position: Int) {
        startActivity(
            Intent(this@SearchActivity, WritingGTQuestionActivity::class.java).putExtra(
                "GTLessonTask",
                results[position]
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same view is looked up again below by its id, typed there as EditText.
        val searchInput = findViewById<CustomEditText>(R.id.edt_input_value_search)

        searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled here; any other action returns
                // false, so its default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //Do some things when user press search button
                    results.clear()
                    // Clearing and notifying before the request stops the previous search's rows
                    // from showing while the new one loads, and the new results are then appended
                    // to an empty list.
                    findViewById<RecyclerView>(R.id.rcv_result).adapter?.notifyDataSetChanged()
                    // The query is read from the view passed to the listener, which is
                    // searchInput, and is sent as typed, even when empty.
                    fetchSearchResults(view!!.text.toString())
                    return true
                }
                return false
            }
        })

        findViewById<EditText>(R.id.edt_input_value_search).setHint("Input key word : hotel, work...")

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_result).run {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            // The adapter wraps the results list itself, and the same instance is stored in the
            // field so the network callback can notify it.
            adapter = SearchAdapter(results, this@SearchActivity).also {
                this@SearchActivity.adapter = it
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscriptions registered through ApiClient.subscribe together with the
        // activity.
        disposables.dispose()
    }
}
