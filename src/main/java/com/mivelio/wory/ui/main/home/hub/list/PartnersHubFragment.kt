/*
 * Runs the partners hub screen: a header for incoming partner requests, a share-link button, and a
 * searchable list of synced device contacts that can be invited. The fragment sends actions to the
 * injected view model and draws whatever the view model's LiveData and user Flow emit. Syncing
 * needs READ_CONTACTS and runs in stages: the permission is granted, getContactList reports
 * through contacts, syncContacts reports through syncedContact, and the result is diffed into the
 * adapter. Most observers unwrap events with contentIfNotHandled, so each error or result is
 * handled only once. Contacts with ADD status go through InviteUserPopup, and that popup answers
 * through a fragment result.
 */
package com.mivelio.wory.ui.main.home.hub.list

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.lifecycle.whenStarted
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.core.utils.clickWithDebounce
import com.mivelio.wory.core.utils.hideKeyboard
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.main.home.hub.adapter.ContactsDiffUtil
import com.mivelio.wory.ui.main.home.hub.adapter.PartnersHubSyncedContactsAdapter
import com.mivelio.wory.ui.main.home.hub.decorator.SingleDividerItemDecoration
import com.mivelio.wory.ui.main.home.hub.dialog.InviteUserPopup
import com.mivelio.wory.ui.main.home.hub.listner.OnSyncedContactClickListener
import com.mivelio.wory.ui.main.home.hub.model.ContactStatus
import com.mivelio.wory.ui.main.home.hub.model.ContactsViewsType
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Acts as its own contact-row click listener and swipe-refresh listener, so adapter callbacks and
 * pull-to-refresh come back to onContactActionBtnClicked and onRefresh.
 */
class PartnersHubFragment : BaseFragment(),
    OnSyncedContactClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Koin resolves the view model lazily, on first access from initView or the observers.
     */
    internal val viewModel by inject<PartnersHubFragmentViewModel>()

    /**
     *  Text watcher for the contact search
     */
    private val textWatcher by lazy {
        // A single lazily created watcher, so the instance that the contactsViewsType observer
        // adds is the same one that onDestroy removes. Each text change filters the adapter by the
        // typed text.
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Skips filtering when there is no adapter yet or no text. Otherwise the adapter
                // is cast to PartnersHubSyncedContactsAdapter, the type setupContacts installs.
                if (requireView()
                        .findViewById<RecyclerView>(R.id.partnersHubAddPartnerRequestsList).adapter != null && s != null
                ) {
                    (requireView()
                        .findViewById<RecyclerView>(R.id.partnersHubAddPartnerRequestsList).adapter as PartnersHubSyncedContactsAdapter).filter(
                        s.toString()
                    )
                }
            }
        }
    }

    /**
     * Permission result launcher for the READ_CONTACTS permission
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                // The launcher is created as a property initializer because AndroidX requires
                // registerForActivityResult before the fragment is created. Only a grant starts
                // syncing; a denial changes nothing on screen.
                startSyncContactsFlow()
            }
        }


    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_partners_hub, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup waits until the fragment is STARTED, so initView runs with a live view and an
        // attached activity.
        lifecycleScope.launch {
            whenStarted {
                initView()
            }
        }
    }

    override fun onDestroyView() {
        try {
            // The keyboard is hidden before super.onDestroyView while the view still exists; any
            // failure is only logged so teardown continues.
            requireView().findViewById<EditText>(R.id.partnersHubContactsSearch)
                ?.hideKeyboard(requireActivity().window)
        } catch (e: Exception) {
            Timber.e(e.toString())
        }

        super.onDestroyView()
    }

    /**
     * Order matters: listeners and observers are registered and the adapter is installed before
     * checkInitialPermissions, so a sync that starts immediately finds both its observers and its
     * adapter ready.
     */
    override fun initView() {
        setPopupResultLauncher()
        setClickListeners()
        subscribeToLiveData()
        setupSwipeToRefresh()
        setupContacts()
        logAmplitudePartnersHubEvent()
        checkInitialPermissions()
    }


    private fun setPopupResultLauncher() {
        // The key "askInviteConfirmResult" and the "contact" extra must match what InviteUserPopup
        // puts in its result. The listener is tied to the view lifecycle, and a result without a
        // contact is ignored.
        parentFragmentManager.setFragmentResultListener(
            "askInviteConfirmResult",
            viewLifecycleOwner
        ) { _, result ->
            Timber.e("onResultReceived:  $result")
            result.getParcelable<SyncedContact>("contact")?.let { contact ->
                viewModel.sendInvite(contact)
            }
        }
    }

    private fun setupSwipeToRefresh() {
        // The fragment itself is the listener, so a pull gesture calls onRefresh.
        requireView().findViewById<SwipeRefreshLayout>(R.id.partnersHubSwipeToRefresh)
            .setOnRefreshListener(this)
    }

    /**
     * Setup layout manager for contacts list and set single divider for him
     */
    private fun setupContacts() {
        requireView().findViewById<RecyclerView>(R.id.partnersHubAddPartnerRequestsList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter starts with an empty list, so the first initSyncedContactsList diffs
            // from nothing and inserts every row.
            adapter = PartnersHubSyncedContactsAdapter(this@PartnersHubFragment, listOf())
            // Adds the divider only when the RecyclerView has no decoration yet, so a repeated
            // call does not stack dividers.
            if (itemDecorationCount <= 0)
                addItemDecoration(
                    SingleDividerItemDecoration()
                )
        }
        // Asks the view model to decide which panel to show; the answer arrives through
        // contactsViewsType.
        viewModel.manageContactsViews()
    }

    private fun logAmplitudePartnersHubEvent() {
        logEvent(
            "partners_hub_open"
        )
    }

    internal fun logAmplitudeShareLinkEvent() {
        logEvent(
            "Connect", JSONObject().apply {
                put("Connect", "share_link")
            }
        )
    }

    internal fun logAmplitudeRequestSentEvent() {
        logEvent(
            "Connect", JSONObject().apply {
                put("Connect", "request_send")
            }
        )
    }

    /**
     * Subscribe to LiveData
     */
    private fun subscribeToLiveData() {
        // Link errors are shown in the timeline header error view, while the other errors on this
        // screen use partnersHubFragmentError.
        viewModel.globalLinkError.observe(
            viewLifecycleOwner
        ) {
            it.contentIfNotHandled?.let {
                lifecycleScope.launchWhenResumed {
                    showError(
                        requireView().findViewById(R.id.timelineFragmentHeaderError),
                        it.toString()
                    )
                }
            }
        }

        viewModel.globalLinkResult.observe(
            viewLifecycleOwner
        ) { event ->
            event.contentIfNotHandled?.let {
                lifecycleScope.launchWhenResumed {
                    logAmplitudeShareLinkEvent()
                    // Reads the current user once. If the Flow ends without a value, nothing is
                    // shared. A null name becomes "", so the text is the greeting string with an
                    // empty name, a newline, then the link url.
                    viewModel.userModel.firstOrNull()?.let { userModel ->
                        val message = "${
                            getString(
                                R.string.wants_to_be_in_touch_with_you,
                                userModel.name ?: ""
                            )
                        }\n${it.url}"
                        // The chooser lets the user pick any app that accepts plain-text
                        // ACTION_SEND.
                        startActivity(Intent.createChooser(Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, message)
                        }, getString(R.string.share)))
                    }
                }

            }
        }

        viewModel.requestsError.observe(viewLifecycleOwner) {
            it.contentIfNotHandled?.let {
                lifecycleScope.launchWhenResumed {
                    showError(
                        requireView().findViewById(R.id.partnersHubFragmentError),
                        it.toString()
                    )
                }
            }
        }

        // The user flow is collected only while the fragment is at least RESUMED. Collection
        // pauses below that state and ends when the fragment's view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenResumed {
                viewModel.userModel.collect {
                    // Each user emission stops the refresh spinner, because onRefresh asks for new
                    // requests and this emission is the reply.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.partnersHubSwipeToRefresh).isRefreshing =
                        false
                    initRequestList(it)
                }
            }
        }

        // Any status other than LOADING hides the loader. The cast assumes the host activity is
        // MainActivity.
        viewModel.screenState.observe(viewLifecycleOwner) { status ->
            lifecycleScope.launchWhenResumed {
                if (status == LoadingStatus.LOADING) {
                    (requireActivity() as MainActivity).showLoader()
                } else {
                    (requireActivity() as MainActivity).hideLoader()
                }
            }
        }

        viewModel.contactsViewsType.observe(viewLifecycleOwner) {
            lifecycleScope.launchWhenResumed {
                // The title is shown for both panel types; only the sync prompt and the contacts
                // list swap visibility.
                requireView().findViewById<TextView>(R.id.partnersHubAddPartnerRequestsTitle).isVisible =
                    true
                if (it == ContactsViewsType.SYNC) {
                    requireView().findViewById<ConstraintLayout>(R.id.partnersHubContacts).isVisible =
                        false
                    requireView().findViewById<ConstraintLayout>(R.id.partnersHubSyncContactsContainer).isVisible =
                        true
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.partnersHubContacts).isVisible =
                        true
                    requireView().findViewById<ConstraintLayout>(R.id.partnersHubSyncContactsContainer).isVisible =
                        false
                    // The search watcher is attached only when the contacts list is shown, so
                    // filtering is possible only in that state.
                    requireView().findViewById<EditText>(R.id.partnersHubContactsSearch)
                        .addTextChangedListener(textWatcher)
                }
            }
        }

        // This value is not event-wrapped, so it is redelivered when observation restarts; the
        // diff then finds no changes.
        viewModel.syncedContact.observe(viewLifecycleOwner) { contacts ->
            lifecycleScope.launchWhenResumed {
                requireView().findViewById<SwipeRefreshLayout>(R.id.partnersHubSwipeToRefresh).isRefreshing =
                    false
                initSyncedContactsList(contacts)
            }
        }

        viewModel.syncedContactError.observe(viewLifecycleOwner) { event ->
            lifecycleScope.launchWhenResumed {
                // The spinner is stopped before the event is checked, so even an already-handled
                // error ends the refresh.
                requireView().findViewById<SwipeRefreshLayout>(R.id.partnersHubSwipeToRefresh).isRefreshing =
                    false
                event.contentIfNotHandled?.let {
                    showError(
                        requireView().findViewById(R.id.partnersHubFragmentError),
                        it.toString()
                    )
                }
            }
        }

        viewModel.sendInviteResult.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                lifecycleScope.launchWhenResumed {
                    viewModel.userModel.firstOrNull()?.let { userModel ->
                        if (!it.inviteUserResponseModel.isUser) {
                            val intent = Intent(
                                Intent.ACTION_SENDTO,
                                Uri.parse("smsto:${it.contact.phone}")
                            ).apply {
                                putExtra(
                                    "sms_body", "${
                                        getString(
                                            R.string.wants_to_be_in_touch_with_you,
                                            userModel.name ?: ""
                                        )
                                    }\n${it.inviteUserResponseModel.url}"
                                )
                            }
                            startActivity(intent)
                        } else {
                            logAmplitudeRequestSentEvent()
                            viewModel.updateContactStatusToPending(it.contact)
                        }
                    }
                }
            }
        }

        viewModel.sendInviteError.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                lifecycleScope.launchWhenResumed {
                    showError(
                        requireView().findViewById(R.id.partnersHubFragmentError),
                        it.toString()
                    )
                }
            }
        }

        // The device contacts read by getContactList arrive here. A non-empty list is sent on for
        // syncing; an empty one shows "no contacts found" instead.
        viewModel.contacts.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { contacts ->
                if (contacts.isNotEmpty())
                    viewModel.syncContacts(contacts)
                else
                    showError(
                        requireView().findViewById(R.id.partnersHubFragmentError),
                        getString(R.string.no_contacts_found)
                    )
            }

        }
    }

    /**
     * Called when the synced contacts list is updated
     */
    internal fun initSyncedContactsList(contacts: List<SyncedContact>) {
        // The diff compares the adapter's current list with the new one on the main thread.
        // setNewItems runs before dispatchUpdatesTo, so the positions the adapter reports match
        // the data it holds.
        val oldList = (requireView().findViewById<RecyclerView>(R.id.partnersHubAddPartnerRequestsList).adapter as PartnersHubSyncedContactsAdapter).getList()
        val diffUtilResult = DiffUtil.calculateDiff(ContactsDiffUtil(oldList, contacts))

        requireView().findViewById<RecyclerView>(R.id.partnersHubAddPartnerRequestsList).let {
            (it.adapter as PartnersHubSyncedContactsAdapter).setNewItems(contacts)
            diffUtilResult.dispatchUpdatesTo(it.adapter as PartnersHubSyncedContactsAdapter)
        }
    }

    /**
     * Calls when new request of friendship loaded
     */
    internal fun initRequestList(userModel: UserModel) {
        // With no received requests the whole header is hidden. With 3, getQuantityString gets
        // quantity 3 to pick the plural form and 3 again to fill the number placeholder.
        if (userModel.requests.received.isEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.partnersHubAddPartnerRequestsOuterContainer).isVisible =
                false
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.partnersHubAddPartnerRequestsOuterContainer).isVisible =
                true
            requireView().findViewById<TextView>(R.id.partnersHubAddPartnerTitle).text =
                requireContext().resources.getQuantityString(
                    R.plurals.new_messages,
                    userModel.requests.received.size,
                    userModel.requests.received.size
                )
        }
    }

    /**
     * Set OnClickListeners
     */
    private fun setClickListeners() {
        // Back hides the keyboard and then navigates home. A navigation failure, such as an action
        // the current destination does not have, is logged instead of crashing.
        requireView().findViewById<ImageView>(R.id.partnersHubHeaderBack)
            .setOnClickListener {
                try {
                    it.hideKeyboard(requireActivity().window)
                    findNavController().navigate(R.id.action_partnersHubFragment_to_homeFragment)
                } catch (e: Exception) {
                    Timber.e(e.toString())
                }
            }
        // The click is debounced so rapid taps do not ask for several links; the result comes back
        // through globalLinkResult.
        requireView().findViewById<TextView>(R.id.shareLinkBtn).clickWithDebounce {
            viewModel.getNewLink()
        }
        requireView().findViewById<TextView>(R.id.partnersHubAddPartnerAddBtn)
            .setOnClickListener {
                try {
                    findNavController().navigate(R.id.action_partnersHubFragment_to_requestsFragment)
                } catch (e: Exception) {
                    Timber.e(e.toString())
                }
            }
        requireView().findViewById<TextView>(R.id.partnersHubSyncContacts).setOnClickListener {
            checkPermissionAndCallSync()
        }
    }

    /**
     * Start reading device contacts for syncing
     */
    private fun startSyncContactsFlow() {
        lifecycleScope.launchWhenResumed {
            viewModel.getContactList(requireContext().contentResolver)
        }
    }

    /**
     * Check READ_CONTACTS permission and call [startSyncContactsFlow] if permission granted
     * In other case start request permission flow
     */
    private fun checkPermissionAndCallSync() {
        // The when statement compares PERMISSION_GRANTED with the result of checkSelfPermission.
        // If the system says a rationale should be shown, the custom dialog comes first; otherwise
        // the system prompt is launched directly.
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) -> {
                startSyncContactsFlow()
            }
            else -> {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    showInContextUI()
                } else {
                    resultLauncher.launch(
                        Manifest.permission.READ_CONTACTS
                    )
                }
            }
        }
    }

    /**
     * Check if contact permission is granted
     * if granted proceed [startSyncContactsFlow]
     */
    private fun checkInitialPermissions() {
        // The first check never prompts. Without the permission, it only asks the view model which
        // panel to show.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startSyncContactsFlow()
        } else {
            viewModel.manageContactsViews()
        }
    }

    /**
     * Show in app dialog
     */
    private fun showInContextUI() {
        // The custom layout is set before show(). Okay launches the permission request and closes
        // the dialog; Decline only closes it.
        AlertDialog.Builder(requireContext()).create().apply {
            LayoutInflater.from(requireContext())
                .inflate(R.layout.explanation_permission_layout, null).apply {
                    setView(this)
                    findViewById<Button>(R.id.askPermissionPopupOkay).setOnClickListener {
                        resultLauncher.launch(
                            Manifest.permission.READ_CONTACTS
                        )
                        dismiss()
                    }
                    findViewById<Button>(R.id.askPermissionPopupDecline).setOnClickListener {
                        dismiss()
                    }
                }
            show()
        }
    }


    override fun onDestroy() {
        // The ?. call skips the removal when no view exists at this point.
        view?.findViewById<EditText>(R.id.partnersHubContactsSearch)
            ?.removeTextChangedListener(textWatcher)
        super.onDestroy()
    }

    override fun onContactActionBtnClicked(contact: SyncedContact) {
        lifecycleScope.launchWhenResumed {
            // INVITE sends at once. ADD first asks for confirmation in InviteUserPopup, whose
            // result reaches sendInvite through the "askInviteConfirmResult" listener. Every other
            // status is ignored.
            when (contact.status) {
                ContactStatus.INVITE -> {
                    viewModel.sendInvite(contact)
                }
                ContactStatus.ADD -> {
                    InviteUserPopup().apply {
                        arguments = Bundle().apply {
                            putParcelable("contact", contact)
                        }
                    }.show(parentFragmentManager, requireContext().packageName)
                }
                else -> {}
            }
        }
    }

    override fun onRefresh() {
        lifecycleScope.launchWhenResumed {
            // Refresh reads the contacts again through getContactList without rechecking the
            // permission, and then reloads requests. The spinner is cleared by the later user,
            // syncedContact or error emissions.
            startSyncContactsFlow()
            viewModel.getNewRequests()
        }
    }

    /**
     * Does nothing; the clicks on this screen are wired in setClickListeners.
     */
    override fun onClick(v: View) {

    }
}
