/*
 * Lists the writing tasks of one general-training lesson and opens the model-answer screen for the
 * tapped task. onCreate reads the GTLessonTask extra set by SearchActivity, titles the screen with
 * its lesson_name and binds a WritingAdapter to the writingTasks list. When a lesson is present,
 * onCreate then calls loadWritingTasks, which requests the tasks by the lesson's _id. That method
 * appends the parsed "data" array to the same list and shows the first task's question and tail
 * above the list. Subscriptions are held in disposables until onDestroy.
 */
package com.rennetra.ieltspracticetest.function.writing

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rennetra.ieltspracticetest.R
import com.rennetra.ieltspracticetest.common.baseclass.BaseActivity
import com.rennetra.ieltspracticetest.common.baseclass.EssayListener
import com.rennetra.ieltspracticetest.common.customview.CustomTextView
import com.rennetra.ieltspracticetest.core.utils.AppNavigator
import com.rennetra.ieltspracticetest.core.utils.CacheStore
import com.rennetra.ieltspracticetest.dialog.LoadingDialog
import com.rennetra.ieltspracticetest.model.GTLessonTask
import com.rennetra.ieltspracticetest.model.WritingTask
import com.rennetra.ieltspracticetest.network.ApiCallback
import com.rennetra.ieltspracticetest.network.ApiClient
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class WritingGTQuestionActivity : BaseActivity(), EssayListener {
    /**
     * Shared by reference with WritingAdapter and read by onItemClick, so it is only appended to
     * and never reassigned.
     */
    private var writingTasks = arrayListOf<WritingTask>()
    /**
     * Null when the starting Intent carries no GTLessonTask; in that case the title is null and no
     * request is made.
     */
    private var lesson: GTLessonTask? = null
    private val disposables = CompositeDisposable()
    private var adapter: WritingAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_writing_gt_question
    }

    private fun loadWritingTasks(lesson: GTLessonTask) {
        // The dialog stays up until onSuccess or onError dismisses it.
        LoadingDialog.show(this)
        ApiClient.subscribe(
            observable = ApiClient.service.writingTasks(lesson._id),
            disposables = disposables,
            callback = object : ApiCallback<Response<ResponseBody>> {
                override fun onSuccess(response: Response<ResponseBody>) {
                    try {
                        // The dialog is dismissed before any check, so every outcome below closes
                        // it.
                        LoadingDialog.dismiss()
                        if (!response.isSuccessful) {
                            Toast.makeText(
                                this@WritingGTQuestionActivity,
                                getResString(R.string.default_error_api),
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }

                        // A null body, malformed JSON or a missing "data" array throws, and the
                        // catch block reports it with a toast.
                        val bodyResponse = response.body()!!.string()
                        val jsonObject = JSONObject(bodyResponse)
                        // The full response JSON is saved before parsing, just as in
                        // SearchActivity.
                        CacheStore.save(jsonObject.toString())

                        val dataList: List<WritingTask> = Gson().fromJson(
                            jsonObject.getJSONArray("data").toString(),
                            object : TypeToken<List<WritingTask>>() {}.type
                        )
                        writingTasks.addAll(dataList)
                        // The header text comes from index 0, so with three tasks only the first
                        // task's question and tail appear above the list; an empty array leaves
                        // both the header and the list untouched.
                        if (writingTasks.isNotEmpty()) {
                            findViewById<CustomTextView>(R.id.tv_question).text =
                                writingTasks[0].question
                            findViewById<CustomTextView>(R.id.tv_tail).text =
                                writingTasks[0].writing_tail
                            adapter?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(
                            this@WritingGTQuestionActivity,
                            getResString(R.string.default_error_api),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Network or subscription failures are logged, the dialog is closed and the error
                // is handed to AppNavigator.
                override fun onError(error: Throwable) {
                    error.printStackTrace()
                    LoadingDialog.dismiss()
                    AppNavigator.handleError(error, this@WritingGTQuestionActivity)
                }
            }
        )
    }

    /**
     * The tapped task is passed whole under "WRITING", the key that WritingDetailActivity casts
     * back to WritingTask.
     */
    override fun onItemClick(position: Int) {
        startActivity(
            Intent(this@WritingGTQuestionActivity, WritingDetailActivity::class.java).putExtra(
                "WRITING",
                writingTasks[position]
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The nullable cast yields null for a missing extra but still throws if the extra has some
        // other type.
        lesson = intent.getSerializableExtra("GTLessonTask") as GTLessonTask?
        title = lesson?.lesson_name

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_list_writing).run {
            this.layoutManager = layoutManager
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = WritingAdapter(writingTasks, this@WritingGTQuestionActivity).also {
                this@WritingGTQuestionActivity.adapter = it
            }
        }

        // Loading starts only after the adapter is set, so the notify call in onSuccess reaches
        // it.
        lesson?.let { loadWritingTasks(lesson = it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscriptions registered through ApiClient.subscribe together with the
        // activity.
        disposables.dispose()
    }
}
