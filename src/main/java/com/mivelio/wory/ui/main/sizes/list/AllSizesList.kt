/*
 * Shows the user's saved sizes as a two-column grid and sends each tapped row to its edit screen.
 * On view creation it logs an open event, wires the back button and grid, and registers LiveData
 * observers. It then shows MainActivity's loader and asks the view model for profile data. The
 * profile observer hides the loader and feeds the adapter, while the error observer hides it and
 * shows a message. While resumed, the fragment is the purchase service's listener; onStop clears
 * it. Every navigation catches IllegalArgumentException and only logs it, and the casts only
 * succeed when the host is MainActivity.
 */
package com.mivelio.wory.ui.main.sizes.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.service.LastPurchasedItemsListener
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.main.MainActivity
import com.mivelio.wory.ui.main.sizes.adapter.AllSizesListAdapter
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import com.mivelio.wory.ui.main.sizes.list.listener.OnAllSizesListItemsClickListener
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Serves as its own click listener for the back button, as the item listener handed to the
 * adapter, and as the purchase listener for LastPurchasedItemsService.
 */
class AllSizesList : BaseFragment(), OnAllSizesListItemsClickListener, LastPurchasedItemsListener {

    /**
     * Koin's inject is lazy, so the view model is resolved the first time onViewCreated touches
     * it.
     */
    private val viewModel by inject<AllSizesListViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_all_sizes_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Comes after initView, so the observers and the adapter exist before the profile request
        // starts.
        getContent()
    }

    private fun logAmplitudeSizesMeEvent() {
        logEvent("sizes_open_me")
    }

    /**
     * The loader stays up until the profile or error observer in subscribeToLiveData hides it.
     */
    private fun getContent() {
        (requireActivity() as MainActivity).showLoader()
        viewModel.getProfileData()
    }

    override fun onClick(v: View) {
        // Matches the passed view by identity against the back button found by id, so any other
        // view is ignored.
        if(v == requireView().findViewById<ImageView>(R.id.b_header_all_sizes_list_back)){
            navigateHome()
        }
    }

    fun navigateHome(){
        // navigate throws IllegalArgumentException when the action can't be reached from the
        // current destination, for example on a second quick tap after the first has already left
        // this screen; the error is logged and the tap is dropped.
        try {
            findNavController().navigate(AllSizesListDirections.actionAllSizesListToHomeFragment())
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toString())
        }
    }

    override fun initView() {
        logAmplitudeSizesMeEvent()
        setClickListeners()
        initRecyclerView()
        // Comes after initRecyclerView because the profile observer casts the RecyclerView's
        // adapter to AllSizesListAdapter, which must already be set.
        subscribeToLiveData()
    }

    private fun subscribeToLiveData() {
        // Every error event hides the loader, even one already handled, but the message appears
        // only once.
        viewModel.globalErrorLiveData.observe(viewLifecycleOwner) { failure ->
            (requireActivity() as MainActivity).hideLoader()
            // A null contentIfNotHandled is not shown.
            failure.contentIfNotHandled?.let {
                showError(
                    requireView().findViewById<TextView>(R.id.tv_header_view_all_sizes_list_error),
                    it.toString()
                )
            }
        }
        // Unlike the error path, this one hides the loader only for unhandled content, and passes
        // the whole profile to the adapter.
        viewModel.globalProfileLiveData.observe(viewLifecycleOwner) { model ->
            model.contentIfNotHandled?.let {
                (requireActivity() as MainActivity).hideLoader()
                (requireView().findViewById<RecyclerView>(R.id.rv_all_sizes_list_list).adapter as AllSizesListAdapter).updateData(
                    it
                )
            }
        }
        viewModel.globalPurchasedGoods.observe(viewLifecycleOwner){_ ->
            //do nothing
        }
        // Reads the failure directly rather than through contentIfNotHandled, and shows its
        // toString text as a short toast.
        viewModel.globalPurchasedGoodsFailure.observe(viewLifecycleOwner){ failure ->
            Toast.makeText(requireContext(), failure.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun initRecyclerView() {
        val sizesList = requireView().findViewById<RecyclerView>(
            R.id.rv_all_sizes_list_list
        )
        sizesList.adapter = AllSizesListAdapter(this)
        // Each row has two spans, so with the lookup below position 0 fills row one, positions 1
        // and 2 share row two, 3 and 4 share row three, and so on.
        val manager = GridLayoutManager(requireContext(), 2)
        // the first item spans the whole row
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 2 else 1
            }
        }
        sizesList.layoutManager = manager
    }

    override fun onResume() {
        super.onResume()
        // Set on resume and cleared on stop, so purchase callbacks reach this fragment only
        // between those points and the shared service field does not hold on to a stopped
        // fragment.
        LastPurchasedItemsService.listener = this
    }

    override fun onStop() {
        super.onStop()
        LastPurchasedItemsService.listener = null
    }

    private fun setClickListeners(){
        requireView().findViewById<ImageView>(R.id.b_header_all_sizes_list_back).setOnClickListener(this)
    }

    /**
     * Compares position with each AllSizesListTypes value, and a position that matches none of
     * them does nothing. Every branch logs and drops IllegalArgumentException from navigate, as
     * navigateHome does.
     */
    override fun onItemClicked(position: Int) {
        when(position){

            //sizeSystem
            AllSizesListTypes.SIZE_SYSTEM.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditSizeSystem(false))
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //height
            AllSizesListTypes.HEIGHT.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditHeightFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //hats
            AllSizesListTypes.HATS.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditHatsFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //top
            AllSizesListTypes.TOP.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditTopFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //shirts
            AllSizesListTypes.SHIRTS.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditShirtsFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //jeans
            AllSizesListTypes.JEANS.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditJeansFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //pants
            AllSizesListTypes.PANTS.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditPantsFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //shorts
            AllSizesListTypes.SHORTS.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditShortsFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //panties
            AllSizesListTypes.PANTIES.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditPantiesFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //bra
            AllSizesListTypes.BRA.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToEditBraFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            //shoes
            AllSizesListTypes.SHOES.value -> {
                try {
                    findNavController().navigate(
                        AllSizesListDirections.actionAllSizesListToEditShoesFragment(false))
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

            AllSizesListTypes.RINGS.value -> {
                try {
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToAllFingersFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }


            //additional
            AllSizesListTypes.ADDITIONAL.value -> {
                try {
                    Timber.e("here")
                    findNavController().navigate(AllSizesListDirections.actionAllSizesListToAllAdditionalDataFragment())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }

        }



    }

    private companion object{
        @Deprecated("in the buy sizes there is a purchase sense")
        const val PURCHASE_SENSE_REQUEST_CODE = 123
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for PURCHASE_SENSE_REQUEST_CODE starts the sizes pack purchase through
        // MainActivity; other codes and cancelled results reach only the superclass.
        if(requestCode == PURCHASE_SENSE_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            (requireActivity() as MainActivity).buySizes("purchase_sizes_pack")
        }
    }

    /**
     * Doesn't read the purchase list, which may be null, and only tells the view model that goods
     * were purchased.
     */
    override fun onItemsPurchased(model: MutableList<Purchase>?) {
        viewModel.setPurchasedGoods()
    }

    override fun onRefreshLastPurchasedItemsModel() {
        //do nothing
    }


}
