/*
 * Shows one writing task's question, tail text and sample answer, all selectable for copying, plus
 * an optional image, and sends the shared action-bar menu items to AppNavigator helpers. The task
 * arrives as a serializable extra under "WRITING", which WritingGTQuestionActivity's onItemClick
 * puts there.
 */
package com.rennetra.ieltspracticetest.function.writing

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.rennetra.ieltspracticetest.R
import com.rennetra.ieltspracticetest.common.baseclass.BaseActivity
import com.rennetra.ieltspracticetest.common.customview.CustomTextView
import com.rennetra.ieltspracticetest.core.utils.AppNavigator
import com.rennetra.ieltspracticetest.model.WritingTask

class WritingDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_writing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion requires the theme to provide an action bar; without one,
        // onCreate throws here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The cast throws if the extra is missing or of another type, so this screen must be
        // started with a WritingTask.
        val writingTask = intent.getSerializableExtra("WRITING") as WritingTask
        title ="Model Answer"

        findViewById<CustomTextView>(R.id.tv_question).text = writingTask.question
        findViewById<CustomTextView>(R.id.tv_tail).text = writingTask.writing_tail
        findViewById<CustomTextView>(R.id.tv_sample).text = writingTask.sample_answer

        findViewById<CustomTextView>(R.id.tv_question).setTextIsSelectable(true)
        findViewById<CustomTextView>(R.id.tv_tail).setTextIsSelectable(true)
        findViewById<CustomTextView>(R.id.tv_sample).setTextIsSelectable(true)


        // The image field is a path appended to a base address that AppNavigator decodes; when it
        // is null, the ImageView is left as laid out, and DiskCacheStrategy.ALL keeps both the
        // source and the resized image on disk.
        if(writingTask.image != null){
            Glide.with(this)
                .load(AppNavigator.decode("aHR0cHM6Ly9yYXcuZ2l0aHVidXNlcmNvbnRlbnQuY29tL2x0c29sdXRpb252aWV0L2llbHRzL21hc3Rlci8=")+writingTask.image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(findViewById<ImageView>(R.id.iv_image))
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)

        // The shared main menu includes a search action, which is hidden on this screen.
        menu.findItem(R.id.action_search).isVisible = false

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_open_translate -> {
                AppNavigator.showTranslate(this@WritingDetailActivity, supportFragmentManager)
                true
            }
            R.id.action_rate -> {
                AppNavigator.rateApp(this@WritingDetailActivity)
                true
            }
            R.id.action_remove_ads -> {
                // The selection is consumed without any further action.
                true
            }
            R.id.action_share -> {
                AppNavigator.share(this@WritingDetailActivity)
                true
            }
            else -> {
                // Any id not matched above goes to the superclass handling.
                super.onOptionsItemSelected(item)
            }
        }
    }
}
