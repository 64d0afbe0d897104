/*
 * Supplies ViewPager2 with one page per sense pack. Each page is a new SensesPackPage that gets
 * only its index and the shared relation as fragment arguments. The packs list is used here only
 * to set the page count.
 */
package com.mivelio.wory.ui.main.home.sens.senses.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent
import com.mivelio.wory.ui.main.home.sens.senses.page.SensesPackPage

class SensesPackAdapter(
    private val packs: List<SensePackContent>,
    private val relation: Relations,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = packs.size

    override fun createFragment(position: Int): Fragment {
        val fragment = SensesPackPage()
        // Fragment arguments are kept when the fragment is recreated, so position and relation
        // survive that.
        val args = Bundle().apply {
            putInt("position", position)
            putParcelable("relation", relation)
        }
        fragment.arguments = args
        return fragment
    }

}
