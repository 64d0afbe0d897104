/*
 * Displays a timeline of three row kinds in a RecyclerView: day headers, mood entries and sense
 * entries. getItemViewType maps each element's runtime class to a TimelineItemsType value,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder picks by holder class and
 * casts the element at that position to the model it expects. All rows come from one list that
 * updateContent replaces whole before a full refresh. Each time field is read as seconds since the
 * epoch, converted to milliseconds and formatted with the current locale.
 */
package com.mivelio.wory.ui.main.home.timeline.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.TimeLineSenseListItem
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.core.utils.RoundedBackgroundDrawable
import com.mivelio.wory.core.utils.SensesUtils
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListHeader
import com.mivelio.wory.ui.main.home.timeline.model.TimelineListItemMarker
import com.mivelio.wory.ui.main.home.timeline.model.TimelineMoodListItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * moodUtils supplies the mood icon drawing and the string resource for a mood's name during
 * binding.
 */
class TimelineAdapter(
    private val moodUtils: MoodUtils
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Empty until updateContent is called, so the adapter reports zero rows before then.
     */
    private var list = listOf<TimelineListItemMarker>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than HEADER or MOOD, SENSE included, gets the sense layout.
        return when (viewType) {
            TimelineItemsType.HEADER.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.timeline_header_item, parent, false)
                TimeLineHeaderViewHolder(view)
            }
            TimelineItemsType.MOOD.value -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.timeline_item, parent, false)
                TimeLineItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.timeline_sense_item, parent, false)
                TimeLineSenseItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimeLineHeaderViewHolder -> {
                // Header time is in seconds; for example 86400 becomes 86,400,000 ms and prints as
                // "02 January" when the device zone is UTC, since SimpleDateFormat uses the
                // default time zone.
                holder.title.text = SimpleDateFormat("dd MMMM", LocaleUtils().currentLocale).format(
                        Date(
                            TimeUnit.SECONDS.toMillis((list[position] as TimelineListHeader).time.toLong())
                        )
                    )
            }
            is TimeLineItemViewHolder -> {
                (list[position] as TimelineMoodListItem).let { item ->
                    val itemMoodColor = MoodColors.from(item.moodColor)
                    val itemMoodType = item.moodType
                    // A new background is set on every bind before initMoodIcon gets the view, so
                    // a recycled holder does not reuse the previous row's background object.
                    holder.moodLogo.background = RoundedBackgroundDrawable()
                    moodUtils.initMoodIcon(holder.moodLogo, itemMoodColor, itemMoodType)

                    // The view held as moodName shows the sender's name, lowercased with the
                    // current locale.
                    holder.moodName.text =
                        item.senderName.lowercase(LocaleUtils().currentLocale)

                    // A null, empty or whitespace-only moodMessage falls back to the localized
                    // name for moodType; any other message is shown lowercased.
                    holder.senderName.text = when {
                        item.moodMessage.isNullOrBlank() ->
                            holder.moodName.resources.getString(moodUtils.getMoodNameResource(item.moodType))
                        else -> item.moodMessage.lowercase(
                            LocaleUtils().currentLocale
                        )
                    }

                    // 24-hour clock: a time of 3600 seconds shows as "01:00" in UTC.
                    holder.time.text = SimpleDateFormat("HH:mm", LocaleUtils().currentLocale).format(
                        Date(TimeUnit.SECONDS.toMillis(item.time.toLong())
                        )
                    )
                }
            }
            is TimeLineSenseItemViewHolder -> {

                // hide logo
                holder.senseLogo.visibility = View.GONE

                // set name
                if (SensesUtils.getLocalizedReceivedSenseName((list[position] as TimeLineSenseListItem).sense) != -1)
                    // Reached only when SensesUtils gives an id other than -1; the item's own
                    // senseName wins unless blank, and a -1 result instead shows the
                    // update_to_view_new_sense text.
                    holder.senseName.text = (list[position] as TimeLineSenseListItem).senseName.ifBlank {
                        holder.senseName.context.getString(
                            SensesUtils.getLocalizedReceivedSenseName((list[position] as TimeLineSenseListItem).sense))
                    }
                else
                    holder.senseName.text = holder.senseName.context.getString(R.string.update_to_view_new_sense)
                // set sender
                holder.senderName.text = (list[position] as TimeLineSenseListItem).senderName

                // set time
                holder.time.text =
                    SimpleDateFormat("HH:mm", LocaleUtils().currentLocale).format(
                        Date(
                            TimeUnit.SECONDS.toMillis((list[position] as TimeLineSenseListItem).time.toLong())
                        )
                    )
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        // Checked by runtime class; an element that is neither header nor mood item is typed
        // SENSE, so it must be a TimeLineSenseListItem for the cast in onBindViewHolder.
        return when (list[position]) {
            is TimelineListHeader -> TimelineItemsType.HEADER.value
            is TimelineMoodListItem -> TimelineItemsType.MOOD.value
            else ->  TimelineItemsType.SENSE.value
        }
    }

    fun updateContent(list: List<TimelineListItemMarker>) {
        this.list = list
        // The new list is kept as given, without diffing, and every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once when the holder is created, so rebinding a recycled holder only
     * sets values.
     */
    inner class TimeLineItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val moodName: TextView = view.findViewById(R.id.timeLineItemMoodDescription)
        val senderName: TextView = view.findViewById(R.id.timeLineItemSenderName)
        val time: TextView = view.findViewById(R.id.timeLineItemTime)
        val moodLogo: ImageView = view.findViewById(R.id.timelineItemMoodLogo)
    }

    inner class TimeLineHeaderViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.timelineHeaderItemTitle)
    }

    inner class TimeLineSenseItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val senseLogo: ImageView = view.findViewById(R.id.timelineItemSenseLogo)
        val senseName: TextView = view.findViewById(R.id.timeLineItemSenseName)
        val senderName: TextView = view.findViewById(R.id.timeLineItemSensesSenderName)
        val time: TextView = view.findViewById(R.id.timeLineItemSensesTime)
    }

    /**
     * Only HEADER and MOOD are compared in onCreateViewHolder; SENSE is handled by its else
     * branch.
     */
    enum class TimelineItemsType(val value: Int) {
        HEADER(0),
        MOOD(1),
        SENSE(2)
    }
}
