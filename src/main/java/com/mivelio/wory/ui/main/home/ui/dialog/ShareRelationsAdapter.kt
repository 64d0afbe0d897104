/*
 * Lists a user's relations as selectable rows for a dialog, with the user itself as an extra first
 * row when its type is 1. A row tap only reports the position to the listener. The highlighted row
 * changes only when the caller then calls setNewSelectedPos, which rebinds every row so that only
 * the row at selectedPos shows an enabled icon.
 */
package com.mivelio.wory.ui.main.home.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.listener.OnProfileSyncListener
import kotlinx.android.synthetic.main.relations_list_item.view.*
import timber.log.Timber

class ShareRelationsAdapter(private val userModel: UserModel, private val listener: OnProfileSyncListener): RecyclerView.Adapter<ShareRelationsAdapter.RelationViewHolder>() {

    inner class RelationViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.iv_profile_sync_image
        val name: TextView = view.tv_profile_async_name
        init {
            view.setOnClickListener {
                // Taps on the row that is already selected are ignored, and the selection itself
                // is not changed here.
                if(selectedPos != adapterPosition){
                    listener.onProfileSync(adapterPosition)
                }
            }
        }
    }

    /**
     * Position of the highlighted row; it starts at 0, the first row.
     */
    var selectedPos : Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.relations_list_item, parent, false)
        return RelationViewHolder(view)
    }

    override fun getItemCount(): Int {
        Timber.e(userModel.relations.size.toString())
        // When type is 1, an extra row for the user comes first; for example, 3 relations give 4
        // rows.
        return if(userModel.type == 1) userModel.relations.size + 1 else userModel.relations.size
    }

    override fun onBindViewHolder(holder: RelationViewHolder, position: Int) {
        when(userModel.type){
            1 -> {
                when(position){
                    0 -> {
                        holder.icon.isEnabled = selectedPos == position
                        holder.name.text = userModel.name
                    }
                    else -> {
                        holder.icon.isEnabled = selectedPos == position
                        // Relations are shifted by one because row 0 holds the user, so position 2
                        // shows relations[1].
                        holder.name.text = userModel.relations[position-1].name
                    }
                }
            }
            else -> {
                holder.icon.isEnabled = selectedPos == position
                holder.name.text = userModel.relations[position].name
            }
        }
    }

    fun setNewSelectedPos(pos: Int){
        selectedPos = pos
        notifyDataSetChanged()
    }
}
