package com.rennetra.ieltspracticetest.common.baseclass

/**
 * Told by a list's adapter which row was tapped.
 */
interface EssayListener {
    /**
     * position may be RecyclerView.NO_POSITION (-1) if the row was just removed.
     */
    fun onItemClick(position: Int)
}
