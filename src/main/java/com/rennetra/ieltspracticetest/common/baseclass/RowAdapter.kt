/*
 * Binds each list item to a TextView row inflated from item_row. Subclasses supply only rowText. A
 * tap on a row reports that row's current position to the EssayListener.
 */
package com.rennetra.ieltspracticetest.common.baseclass

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rennetra.ieltspracticetest.R

/**
 * One text row per item of the screen's own list; a tap tells the listener the row's position.
 */
abstract class RowAdapter<T>(
    private val items: List<T>,
    private val listener: EssayListener
) : RecyclerView.Adapter<RowAdapter.RowHolder>() {

    class RowHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    abstract fun rowText(item: T): String?

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        /**
         * The cast holds only while item_row's root view is a TextView; otherwise it throws
         * ClassCastException.
         */
        return RowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false) as TextView
        )
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.textView.text = rowText(items[position])
        // adapterPosition is read at tap time, so a row that has moved reports where it is now.
        holder.textView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
