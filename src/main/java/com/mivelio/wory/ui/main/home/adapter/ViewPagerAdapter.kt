/*
 * Supplies three pages to a ViewPager2: the timeline at 0, the list screen at 1, and the friends
 * list at any other position. Only page 1 is built through the private helper, which sets its
 * arguments and records it in fragments. updateData stores a user and asks the adapter to rebind,
 * logging an IllegalStateException instead of throwing it.
 */
package com.mivelio.wory.ui.main.home.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.home.friends.list.FriendsListFragment
import com.mivelio.wory.ui.main.home.list.ListScreenFragment
import com.mivelio.wory.ui.main.home.timeline.TimeLineFragment

import timber.log.Timber

class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val content = "content"
    private val position = "position"
    private val fragments = mutableListOf<Fragment>()
    private var userModel: UserModel? = null

    override fun getItemCount(): Int {
        // The fixed count means ViewPager2 only asks for positions 0 to 2.
        return 3
    }

    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> {
                TimeLineFragment()
            }
            1 -> {
                createFragment(ListScreenFragment())
            }
            else -> {
                FriendsListFragment()
            }
        }
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    /**
     * For any other fragment type, the helper stores data's string under "content" and stores
     * position only when it is given. A null data becomes the string "null".
     */
    private fun createFragment(
        fragment: Fragment,
        data: Any? = null,
        position: Int? = null
    ): Fragment {
        val bundle = Bundle()
        // ListScreenFragment gets an empty argument bundle
        if (fragment !is ListScreenFragment) {
            bundle.putString(content, data.toString())
            position?.let {
                bundle.putInt(this.position, it)
            }
        }
        fragment.arguments = bundle
        // The list only grows, since each helper call appends the fragment it returns.
        fragments.add(fragment)
        return fragment
    }

    fun updateData(userModel: UserModel) {
        try {
            this.userModel = userModel
            // RecyclerView throws IllegalStateException if notified while it is computing a layout
            // or scrolling, and this catch logs that case.
            notifyDataSetChanged()
        } catch (e: IllegalStateException) {
            Timber.e(e.toString())
        }
    }
}
