package com.rennetra.ieltspracticetest.common.baseclass

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of every screen: sets the layout that the screen names, and ends the screen on the up arrow.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Layout resource of the screen; onCreate sets it right after super.onCreate, so a subclass
     * finds its views once its own super call returns.
     */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    /**
     * Same as getString; an unknown id throws Resources.NotFoundException.
     */
    fun getResString(id: Int): String {
        return getString(id)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow returns to the screen before, which is still on the back stack.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
