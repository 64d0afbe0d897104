/*
 * Shows a list of Request items as RecyclerView rows, each with a name, a mood icon and accept and
 * decline controls. Taps are forwarded to OnRequestListener together with the tapped Request.
 * updateList swaps in a new list and redraws every row.
 */
package com.mivelio.wory.ui.main.home.requests.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.ui.main.home.hub.model.Request
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.requests.interface_.OnRequestListener

class RequestsAdapter(private var requests: List<Request>,
                      private val listener: OnRequestListener,
                      private val moodUtils: MoodUtils)
    : RecyclerView.Adapter<RequestsAdapter.RequestViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing parent with attachToRoot false applies the layout's params while leaving
        // RecyclerView to attach the view itself.
        val itemView = inflater.inflate(R.layout.request_item_layout, parent, false)
        return RequestViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        // A null moodColor falls back to 0 and a null mood falls back to MoodType.NONE.value, so
        // initMoodIcon always gets non-null inputs.
        val type = MoodColors.from(requests[position].moodColor?:0)
        val mood = requests[position].mood ?: MoodType.NONE.value
        holder.name.text = requests[position].name
        moodUtils.initMoodIcon(holder.mood, type, mood)
        // The lambda captures this bind's position and reads requests[position] only when tapped,
        // from whatever list is current then.
        holder.accept.setOnClickListener {
            listener.onRequestAcceptClicked(requests[position])
        }
        holder.decline.setOnClickListener {
            listener.onRequestDeclineClicked(requests[position])
        }

    }

    override fun getItemCount(): Int {
        return requests.size
    }

    /**
     * Keeps the given list reference and rebinds every row, because no diff is computed.
     */
    fun updateList(list: List<Request>){
        requests = list
        notifyDataSetChanged()
    }


    /**
     * Looks up the four views once per holder, so onBindViewHolder does not search the row's views
     * again.
     */
    inner class RequestViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val name: TextView = view.findViewById(R.id.requestsItemName)
        val accept: TextView = view.findViewById(R.id.requestsItemAccept)
        val decline: TextView = view.findViewById(R.id.requestsItemDelete)
        val mood: ImageView = view.findViewById(R.id.requestsItemMood)
    }

}
