/*
 * Shows mood colors as a list of pages, one row per ColorsPage, with each row holding its own
 * 3-column grid backed by a MoodColorsItemAdapter. A tap in any inner grid is passed straight to
 * the listener given to this adapter. The adapter never moves the highlight by itself: the caller
 * must call one of the updateColors overloads, and either one rebinds every page. Until
 * updateColors supplies pages, the list is empty and no rows are shown.
 */
package com.mivelio.wory.ui.main.home.list.dialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.list.dialog.interface_.OnMoodColorSelectedListener
import com.mivelio.wory.ui.main.home.list.dialog.model.ColorsPage
import com.mivelio.wory.ui.main.home.list.dialog.model.MoodColor

class MoodColorsAdapter(
    private val listener: OnMoodColorSelectedListener,
    private val moodUtils: MoodUtils
) : RecyclerView.Adapter<MoodColorsAdapter.MoodColorViewHolder>() {

    //Public methods

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodColorViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.mood_colors_item, parent, false)
        return MoodColorViewHolder(view)
    }

    override fun onBindViewHolder(holder: MoodColorViewHolder, position: Int) {
        with(holder) {
            // Each bind builds a new layout manager and inner adapter, so rebinding a row replaces
            // its grid and any state that grid held; toMutableList hands the inner adapter a copy
            // of the page's colors.
            list.layoutManager = GridLayoutManager(list.context, 3)
            list.adapter = MoodColorsItemAdapter(
                listOfColors[position].colors.toMutableList(),
                currentColor, object : OnMoodColorSelectedListener {
                    override fun onMoodColorSelected(color: MoodColor) {
                        listener.onMoodColorSelected(color)
                    }
                }, moodUtils
            )
        }
    }

    override fun getItemCount(): Int = listOfColors.size

    //Replace the pages and the highlighted color.
    fun updateColors(
        colors: List<ColorsPage>,
        currentColor: MoodColors
    ) {
        this.listOfColors = colors
        this.currentColor = currentColor
        // notifyDataSetChanged rebinds every row, which rebuilds every inner grid with the new
        // highlight.
        notifyDataSetChanged()
    }

    //Change only the highlighted color.
    fun updateColors(currentColor: MoodColors) {
        this.currentColor = currentColor
        notifyDataSetChanged()
    }

    /**
     * Returns the pages most recently set, or the empty starting list.
     */
    fun getColors() = listOfColors

    inner class MoodColorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val list: RecyclerView = view.findViewById(R.id.moodColorsAdapterItem)
    }

    //Private methods

    //Pages of mood colors.
    private var listOfColors: List<ColorsPage> = mutableListOf()

    //A color that is currently highlighted on the UI.
    private var currentColor = MoodColors.SUNNY
}
