/*
 * Shows one relation's ring sizes as a vertical list and opens a size detail screen for a finger
 * the user picks. The relation comes from the navigation arguments, the view model turns it into
 * list rows, and the adapter reports row taps back through onFingerSelected. View setup waits
 * until the fragment's lifecycle reaches STARTED.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.rings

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
import com.mivelio.wory.ui.main.home.friends.sizes.rings.adapter.RelationAllFingersAdapter
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import com.mivelio.wory.ui.main.sizes.enums.RingTypes
import com.mivelio.wory.ui.main.sizes.rings.list.listener.OnFingerSelectedListener
import org.koin.android.ext.android.inject
import timber.log.Timber

class RelationsActivityRingsListFragment : BaseFragment(), OnFingerSelectedListener {

    /**
     * Read lazily on first access from the navigation arguments bundle; requireArguments throws if
     * the fragment was created without arguments.
     */
    private val user: Relations by lazy { RelationsActivityRingsListFragmentArgs.fromBundle(requireArguments()).user }
    private val viewModel: RelationsRingsListViewModel by inject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_relation_all_rings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // launchWhenStarted suspends this block until the lifecycle is at least STARTED, so click
        // listeners and the list are wired only then.
        lifecycleScope.launchWhenStarted {
            initView()
        }
    }

    override fun initView() {
        setClickListeners()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // The rows are computed once from the user snapshot in the arguments. Later changes to
        // that relation do not reach this adapter unless it is rebuilt.
        view!!.findViewById<RecyclerView>(R.id.rl_all_rings_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The fragment is passed as the OnFingerSelectedListener, so a tap on a row comes back
            // to onFingerSelected with that row's finger type.
            adapter = RelationAllFingersAdapter(this@RelationsActivityRingsListFragment, viewModel.getListOfRings(user))

        }
    }

    override fun onClick(v: View?) {
    }

    private fun setClickListeners() {
        // The header back button defers to the activity's back handling through clickWithDebounce,
        // rather than popping the nav stack directly.
        view!!.findViewById<Button>(R.id.b_header_all_rings_list_back)?.clickWithDebounce {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Opens the size item screen for this relation, with the RINGS list type value, the chosen
     * finger's value and null for the last argument.
     */
    override fun onFingerSelected(fingerType: RingTypes) {
        try {
            findNavController().navigate(
                RelationsActivityRingsListFragmentDirections.actionPartnersRingsListFragmentToPartnersSizeItem(
                    user, AllSizesListTypes.RINGS.value, fingerType.value, null
                )
            )
        }catch (e:IllegalArgumentException){
            // NavController.navigate throws IllegalArgumentException when the action is not valid
            // from the current destination. Here it is logged instead of crashing the screen.
            Timber.e(e.toString())
        }
    }
}
