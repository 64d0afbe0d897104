/*
 * Lists a Relations user's additional data vertically and opens a size item screen when an entry
 * is tapped. The user comes from the navigation arguments. View setup waits until the fragment is
 * started, then wires the back button and builds the adapter with this fragment as its click
 * listener. A tapped entry's position string is passed forward together with the ADDITIONAL list
 * type.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.additional

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.ui.main.home.friends.sizes.additional.adapter.RelationsAllAdditionalDataAdapter
import com.mivelio.wory.ui.main.home.friends.sizes.additional.listener.OnRelationAllAdditionalDataClicked
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import timber.log.Timber

class RelationActivityAllAdditionalDataFragment :
    BaseFragment(), OnRelationAllAdditionalDataClicked {

    /**
     * Parsed lazily from the navigation arguments. requireArguments throws if the fragment has
     * none.
     */
    private val user: Relations by lazy {
        RelationActivityAllAdditionalDataFragmentArgs.fromBundle(
            requireArguments()
        ).user
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_relation_all_additional_data, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs initView once the lifecycle is at least STARTED, and suspends while it is below
        // that.
        lifecycleScope.launchWhenStarted {
            initView()
        }
    }

    override fun initView() {
        setClickListeners()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rl_relations_all_additional_data_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter =
                RelationsAllAdditionalDataAdapter(user, this@RelationActivityAllAdditionalDataFragment)
        }
    }

    override fun onClick(olierView: View) {
    }

    private fun setClickListeners() {
        // The safe call skips wiring when the layout has no such button. Going back is left to the
        // activity's back handling.
        requireView().findViewById<Button>(R.id.b_header_relations_all_additional_data_list_back)?.clickWithDebounce {
            requireActivity().onBackPressed()
        }
    }

    override fun onAdditionalItemClicked(position: String?) {
        try {
            // Passes the user, the ADDITIONAL type's value, null and the tapped position string.
            // navigate throws IllegalArgumentException when the action can't be reached from the
            // current destination, for example when a quick second tap arrives after this screen
            // was already left. That case is logged instead of crashing.
            findNavController().navigate(
                RelationActivityAllAdditionalDataFragmentDirections.actionPartnersAllAdditionalDataFragmentToPartnersSizeItem(
                    user, AllSizesListTypes.ADDITIONAL.value, null, position
                )
            )
        } catch (ex: IllegalArgumentException) {
            Timber.e(ex.toString())
        }
    }
}
