/*
 * Shows a grid of the size categories saved for one relation and opens the matching detail screen
 * when an entry is tapped. The relation comes from the navigation arguments, and
 * RelationAllSizesViewModel turns it into a list of category values. The adapter draws that list
 * and calls back into onItemClicked, which picks a navigation action from the value it receives.
 * Setup waits until the fragment is started, then logs an analytics event, wires the back button
 * and builds the two-column grid.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.friends.sizes.list.adapter.RelationAllSizesListAdapter
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import com.mivelio.wory.ui.main.sizes.list.listener.OnAllSizesListItemsClickListener
import org.koin.android.ext.android.inject
import timber.log.Timber

class RelationActivityAllSizesFragment : BaseFragment(),
    OnAllSizesListItemsClickListener {

    private val viewModel: RelationAllSizesViewModel by inject()
    /**
     * Read from the navigation arguments on first access; requireArguments throws if the fragment
     * has no arguments, so this must not be read before they are attached.
     */
    private val userModel: Relations by lazy {
        RelationActivityAllSizesFragmentArgs.fromBundle(requireArguments()).user
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_relation_all_sizes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs only once the lifecycle reaches STARTED, inside the fragment's
        // lifecycleScope, so requireView and requireContext are available by then.
        lifecycleScope.launchWhenStarted {
            initView()
        }
    }

    private fun logAmplitudeSizesPartnerEvent() {
        logEvent("sizes_open_partner")
    }

    /**
     * The click listeners and the list both look views up through requireView, so this is only
     * valid after the view has been created.
     */
    override fun initView() {
        logAmplitudeSizesPartnerEvent()
        setClickListeners()
        initRecyclerView()
    }

    override fun onClick(v: View) {}

    private fun initRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_relation_all_sizes_list_list)
        // The adapter gets this fragment as its click listener, along with the relation and the
        // category values from prepareItems, which fix the row order.
        val adapter = RelationAllSizesListAdapter(this, userModel, viewModel.prepareItems(userModel))
        recyclerView.adapter = adapter
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // The size-system header spans the whole row when a size type is set
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With a non-empty sizeType, position 0 (always the size-system entry) fills the whole
            // two-column row, and the rest pair up: 1 and 2 share row two, 3 and 4 row three. With
            // an empty sizeType, position 0 takes one cell like the others.
            override fun getSpanSize(position: Int): Int {
                if (userModel.sizeType.isNotEmpty() && position == 0) {
                    return 2
                } else
                    return 1
            }
        }
        recyclerView.layoutManager = gridLayoutManager


    }

    private fun setClickListeners() {
        // The ?. call skips wiring when the layout has no such button.
        requireView().findViewById<Button>(R.id.b_header_relation_all_sizes_list_back)?.clickWithDebounce {
            requireActivity().onBackPressed()
        }
    }

    override fun onItemClicked(position: Int) {
        // The received value is matched against AllSizesListTypes values: RINGS and ADDITIONAL
        // open their own screens, and every other value opens the single-size screen with that
        // value passed as its argument.
        when (position) {
            AllSizesListTypes.RINGS.value -> {
                try {
                    findNavController().navigate(
                        RelationActivityAllSizesFragmentDirections
                            .actionPartnersAllSizesFragmentToPartnersRingsListFragment(userModel)
                    )
                } catch (e: IllegalArgumentException) {
                    // navigate throws IllegalArgumentException when the action is not available
                    // from the current destination; the error is logged instead of crashing the
                    // app.
                    Timber.e(e.toString())
                }
            }
            AllSizesListTypes.ADDITIONAL.value -> {
                try {
                    findNavController().navigate(
                        RelationActivityAllSizesFragmentDirections
                            .actionPartnersAllSizesFragmentToPartnersAllAdditionalDataFragment(
                                userModel
                            )
                    )
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }
            else -> {
                try {
                    // The two trailing nulls fill the remaining arguments of this action.
                    findNavController().navigate(
                        RelationActivityAllSizesFragmentDirections
                            .actionPartnersAllSizesFragmentToPartnersSizeItem(
                                userModel,
                                position,
                                null,
                                null
                            )
                    )
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }
        }
    }
}
