/*
 * Shows the user's relations in a list and lets the user open, rename, delete and reorder them.
 * Data comes from the view model's user flow, and each emission goes to setFriendsList, which
 * either shows an empty-state container or fills or updates the adapter. An edit mode, kept in
 * viewModel.isInEditMod, attaches an ItemTouchHelper so rows can be dragged; leaving edit mode
 * sends the adapter's positions to the view model to be saved. Deletion goes through a
 * target-fragment dialog and onActivityResult, with viewModel.currentDeletingItem holding the
 * pending row until the delete result arrives. Errors, refresh and navigation are forwarded to the
 * HomeFragment found in the activity's container.
 */
package com.mivelio.wory.ui.main.home.friends.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.ui.dialog.DeletePartnerDialog
import com.mivelio.wory.core.utils.ErrorUtils
import com.mivelio.wory.core.utils.MoodUtils
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.home.friends.list.listener.OnRelationsClickListener
import com.mivelio.wory.ui.main.home.friends.sizes.list.adapter.SettingsProfileSyncAdapter
import com.mivelio.wory.ui.main.home.friends.sizes.list.callback.OnShareLinkClickedListener
import com.mivelio.wory.ui.main.home.friends.sizes.list.callback.SimpleItemTouchHelperCallback
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.android.synthetic.main.fragment_new_relation.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class FriendsListFragment : BaseFragment(), OnRelationsClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: FriendsListFragmentViewModel by inject()
    private val utils: MoodUtils by inject()
    /**
     * Both callback and touchHelper are assigned only in setupList, so enterEditMod and
     * exitEditMod must not run before the list has been built once, or the lateinit access throws.
     */
    private lateinit var callback: ItemTouchHelper.Callback
    private lateinit var touchHelper: ItemTouchHelper

    companion object {
        /**
         * Matched in onActivityResult to recognise the result of the delete dialog set up in
         * onRelationsDeleteClickListener.
         */
        private const val DELETE_PARTNER_REQUEST_CODE = 13
        /**
         * The same key carries the relation id into the delete dialog's arguments and is read back
         * from the result intent.
         */
        private const val VALUE = "value"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_new_relation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View setup and the rename result listener are registered once the fragment reaches
        // STARTED.
        lifecycleScope.launchWhenStarted {
            initResultLauncher()
            initView()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            friendsListConnect -> {
                moveToPartnersHub()
            }
            friendsListManagePartners -> {
                // The flag is flipped first because enterEditMod and exitEditMod both pass it to
                // the adapter's updateState.
                viewModel.isInEditMod = !viewModel.isInEditMod
                if (viewModel.isInEditMod) {
                    enterEditMod()
                } else {
                    logAmplitudeEditPartnersEvent()
                    exitEditMod()
                }
            }
        }
    }

    /**
     * Assumes the container fragment has at least one child fragment, and clicks HomeFragment's
     * share button only when that first child is a HomeFragment.
     */
    private fun moveToPartnersHub() {
        ((requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
            R.id.fl_base_fragment_container
        ))?.let { mainActivity->
            if (mainActivity.childFragmentManager.fragments[0] is HomeFragment) {
                (mainActivity.childFragmentManager.fragments[0] as HomeFragment).view?.findViewById<Button>(
                    R.id.b_header_view_home_share
                )?.performClick()
            }
        }
    }

    fun exitEditMod() {
        (friendsList.adapter as SettingsProfileSyncAdapter).updateState(viewModel.isInEditMod)
        // Passing null detaches the helper, so rows can no longer be dragged.
        touchHelper.attachToRecyclerView(null)
        friendsListManagePartners.text = getString(R.string.edit)
        friendsListManagePartners.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.add_partner_card_ripple)
        friendsListManagePartners.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.blackColor
            )
        )
        // A non-empty order is saved, and the loader shown here is hidden by the
        // globalSavePositionsResult or globalSaveRelationPositionError observer. An empty list,
        // for example after the last relation is deleted, switches to the connect placeholder
        // instead.
        val currentUsersPositions = (friendsList.adapter as SettingsProfileSyncAdapter).currentUsersPositions
        if (currentUsersPositions.isNotEmpty()) {
            (requireActivity() as MainActivity).showLoader()
            viewModel.saveRelationPosition(currentUsersPositions)
        } else {
            friendListConnectContainer?.visibility = View.VISIBLE
            friendsList?.visibility = View.INVISIBLE
            friendsListManagePartners?.visibility = View.INVISIBLE
        }
    }

    private fun enterEditMod() {
        (friendsList.adapter as SettingsProfileSyncAdapter).updateState(viewModel.isInEditMod)
        // Attaching the helper turns on the drag behaviour defined by
        // SimpleItemTouchHelperCallback.
        touchHelper.attachToRecyclerView(friendsList)
        friendsListManagePartners.text = getString(R.string.done)
        friendsListManagePartners.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.add_partner_card_ripple_black)
        friendsListManagePartners.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.whiteColor
            )
        )
    }

    override fun initView() {
        subscribeToLiveData()
        setClickListener()
        setFriendsList()
        logAmplitudePartnersListEvent()
    }

    fun setFriendsList() {
        // firstOrNull takes one snapshot of the user for each call. Updates come from the
        // collector in subscribeToLiveData, which calls this again on every emission.
        lifecycleScope.launch {
            friendsListSwipeToRefresh.setOnRefreshListener(this@FriendsListFragment)
            val user = viewModel.user.firstOrNull()
            if (user != null) {
                // No relations shows the connect container and hides both the list and the edit
                // button.
                if (user.relations.isEmpty()) {
                    friendListConnectContainer.visibility = View.VISIBLE
                    friendsList.visibility = View.INVISIBLE
                    friendsListManagePartners.visibility = View.INVISIBLE
                } else {
                    friendListConnectContainer.visibility = View.INVISIBLE
                    friendsList.visibility = View.VISIBLE
                    friendsListManagePartners.visibility = View.VISIBLE
                    // Reuse the existing adapter, otherwise build the list and remember the initial order
                    if (friendsList.adapter != null)
                        (friendsList.adapter as SettingsProfileSyncAdapter).update(user.relations)
                    else {
                        setupList(user.relations)
                        // The initial order is stored as a baseline, which the save-result
                        // observer compares against to decide whether to log a change.
                        viewModel.partnersPositions =
                            (friendsList.adapter as SettingsProfileSyncAdapter).currentUsersPositions
                    }
                }
            }
        }
    }

    private fun setupList(list: List<Relations>) {
        friendsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets its own mutable copy of the relations, so it can reorder and remove
            // rows without changing the user's list.
            adapter = SettingsProfileSyncAdapter(list.toMutableList(), this@FriendsListFragment, object : OnShareLinkClickedListener {
                override fun onShareLinkClicked() {
                    moveToPartnersHub()
                }
            }, utils)
            // The helper is built here but stays detached until enterEditMod attaches it.
            callback = SimpleItemTouchHelperCallback(adapter as SettingsProfileSyncAdapter)
            touchHelper = ItemTouchHelper(callback)
        }
    }

    private fun subscribeToLiveData() {

        // Collecting in the view lifecycle scope stops collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.user.collect {
                setFriendsList()
            }
        }

        viewModel.globalProfileError.observe(viewLifecycleOwner){
            it.getContentIfNotHandled()?.let {
                // launchWhenResumed holds the UI work until the fragment is resumed.
                lifecycleScope.launchWhenResumed {
                    showError(ErrorUtils().getLocalizedErrorMessage(it.toString(), resources))
                }
            }
        }

        viewModel.changeNameResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                lifecycleScope.launchWhenResumed {
                    (requireActivity() as MainActivity).hideLoader()
                }
            }
        }

        // If the user enters and leaves edit mode without dragging, the saved positions equal the
        // baseline and no change event is logged. Either way, the baseline becomes the order just
        // saved.
        viewModel.globalSavePositionsResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                lifecycleScope.launchWhenResumed {
                    (requireActivity() as MainActivity).hideLoader()
                    val currentUsersPositions =
                        (friendsList?.adapter as SettingsProfileSyncAdapter).currentUsersPositions
                    if (currentUsersPositions != viewModel.partnersPositions)
                        logEvent("editPartners_edit_change")
                    viewModel.partnersPositions = currentUsersPositions
                }
            }
        }

        viewModel.globalSaveRelationPositionError.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                lifecycleScope.launchWhenResumed {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(ErrorUtils().getLocalizedErrorMessage(it.toString(), resources))
                }
            }
        }

        viewModel.globalDeleteError.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                lifecycleScope.launchWhenResumed {
                    (requireActivity() as MainActivity).hideLoader()
                    showError(ErrorUtils().getLocalizedErrorMessage(it.toString(), resources))
                }
            }
        }

        // On a successful delete, the pending row is removed and edit mode is forced off.
        // exitEditMod then either saves the remaining order or shows the placeholder if no rows
        // are left. Nothing happens when no row is pending.
        viewModel.globalDeleteResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                lifecycleScope.launchWhenResumed {
                    logEvent("editPartners_delete")
                    (requireActivity() as MainActivity).hideLoader()
                    viewModel.currentDeletingItem?.let {
                        (friendsList.adapter as SettingsProfileSyncAdapter).deleteItem(it)
                        viewModel.isInEditMod = false
                        exitEditMod()
                        viewModel.currentDeletingItem = null
                    }
                }
            }
        }
    }

    private fun initResultLauncher() {
        // Tied to the view lifecycle, this receives the rename dialog's result. A missing name
        // becomes an empty string, and a missing user_id reads as 0 through Bundle.getInt.
        parentFragmentManager.setFragmentResultListener(
            "renameResult",
            viewLifecycleOwner
        ) { _, result ->
            Timber.e("onResultReceived:  $result")
            viewModel.changeFriendName(result.getInt("user_id"), result.getString("name") ?: "")
        }
    }

    private fun logAmplitudePartnersListEvent() {
        logEvent("partners_list_view")
    }

    private fun logAmplitudeEditPartnersEvent() {
        logEvent("editPartners_pressed")
    }

    private fun setClickListener() {
        friendsListConnect.setOnClickListener(this)
        friendsListManagePartners.setOnClickListener(this)
    }

    fun showError(error: String) {
        // Returns early when detached, because requireActivity below would throw.
        if(!isAdded || activity == null)
            return

        ((requireActivity() as MainActivity).supportFragmentManager.findFragmentById(
            R.id.fl_base_fragment_container
        ))?.let { fragment ->
            if (fragment.isAdded && fragment.childFragmentManager.fragments[0] is HomeFragment) {
                (fragment.childFragmentManager.fragments[0] as HomeFragment)?.showError(
                    (fragment.childFragmentManager.fragments[0] as HomeFragment)?.view?.findViewById<TextView>(
                        R.id.tv_header_view_home_error
                    ), error
                )
            }
        }
    }

    /**
     * Receives the result of the dialog started with setTargetFragment in
     * onRelationsDeleteClickListener.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            DELETE_PARTNER_REQUEST_CODE -> {
                lifecycleScope.launchWhenResumed {
                    // On OK, the id returned by the dialog is sent to deleteLink. On any other
                    // result, the pending row is cleared, so a later delete result cannot remove
                    // it.
                    if (resultCode == Activity.RESULT_OK) {
                        (requireActivity() as MainActivity).showLoader()
                        viewModel.deleteLink(data?.getStringExtra(VALUE) ?: "")
                    } else {
                        viewModel.currentDeletingItem = null
                    }
                }
            }
        }
    }

    override fun onRelationsClickListener(relation: Relations, position: Int) {
        // Taps are ignored in edit mode; otherwise HomeFragment opens the partner screen at the
        // tapped adapter position.
        if (!viewModel.isInEditMod) {
            ((requireActivity() as MainActivity).supportFragmentManager.findFragmentById(R.id.fl_base_fragment_container))?.let { fragment ->
                (fragment.childFragmentManager.fragments[0] as HomeFragment).showPartnerScreen(
                    position
                )
            }
        }
    }

    override fun onRelationsDeleteClickListener(relation: Relations) {
        // Stored before the dialog opens so the delete result observer knows which row to remove.
        viewModel.currentDeletingItem = relation
        val dialog = DeletePartnerDialog()
        val bundle = Bundle()
        bundle.putString(VALUE, relation.id)
        dialog.arguments = bundle
        dialog.setTargetFragment(this, DELETE_PARTNER_REQUEST_CODE)
        dialog.show(parentFragmentManager, requireContext().packageName)
    }

    override fun onRelationsRenameClickListener(relation: Relations) {
        val dialog = RenameFriendPopup()
        val bundle = Bundle()
        // The relation id is parsed to an Int, so a non-numeric id throws NumberFormatException
        // here.
        bundle.putInt("user_id", relation.id.toInt())
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, requireContext().packageName)
    }

    /**
     * The reload is delegated to HomeFragment.getFriendsList, and fresh data reaches this list
     * through the user flow.
     */
    override fun onRefresh() {
        ((requireActivity() as MainActivity).supportFragmentManager.findFragmentById(R.id.fl_base_fragment_container))?.let { fragment ->
            if (fragment.childFragmentManager.fragments[0] is HomeFragment) {
                (fragment.childFragmentManager.fragments[0] as HomeFragment).getFriendsList()
            }
        }
        // The spinner is stopped right away instead of waiting for the reload to finish.
        friendsListSwipeToRefresh.isRefreshing = false
    }
}
