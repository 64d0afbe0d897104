/*
 * ViewModel behind the partners hub screen: it reads the device's phone contacts, sends them to a
 * sync use case, lets the user invite synced contacts, and fetches a sync link and the profile.
 * Every network action posts LOADING to the shared screenState. Its success or failure callback
 * then posts SUCCESS or ERROR and publishes the result or failure on its own LiveData. Contacts
 * flow from getContactList (deduplicated numbers in contacts) to syncContacts, whose result fills
 * syncedContact. updateContactStatusToPending then rewrites one entry of that list and re-sorts
 * it. Because screenState is shared, the status posted last wins when calls overlap.
 */
package com.mivelio.wory.ui.main.home.hub.list

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.LinkResponse
import com.mivelio.wory.core.model.SendingContactModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.hub.model.ContactStatus
import com.mivelio.wory.ui.main.home.hub.model.ContactsViewsType
import com.mivelio.wory.ui.main.home.hub.model.MappedInviteUserResponseModel
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact
import com.mivelio.wory.ui.main.home.hub.usecase.GetSyncLink
import com.mivelio.wory.ui.main.home.hub.usecase.InviteContact
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.hub.usecase.SyncContacts
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class PartnersHubFragmentViewModel(
    private val getSyncLink: GetSyncLink,
    private val getProfile: GetProfile,
    private val syncContacts: SyncContacts,
    private val inviteContact: InviteContact,
    subscribeToProfileUpdates: SubscribeToProfileUpdates
) : ViewModel() {

    /**
     * Becomes true when sendInvite starts and is read through isLoading.
     */
    private var _isLoading = false

    private val linkResult = MutableLiveData<Event<LinkResponse>>()
    /**
     * Exposes the same MutableLiveData instance as linkResult, so observers see whatever the
     * private callbacks set. The same pairing applies to each public/private pair below.
     */
    val globalLinkResult: MutableLiveData<Event<LinkResponse>> = linkResult
    private val linkError = MutableLiveData<Event<Failure>>()
    val globalLinkError: MutableLiveData<Event<Failure>> = linkError

    /**
     * The use case is invoked once, at construction. Collectors of this Flow receive profile
     * updates, which is where profile data reaches the UI.
     */
    val userModel: Flow<UserModel> = subscribeToProfileUpdates()

    private val _requestsError = MutableLiveData<Event<Failure>>()
    val requestsError: MutableLiveData<Event<Failure>> = _requestsError

    private val _contactsViewsType = MutableLiveData<ContactsViewsType>()
    val contactsViewsType: MutableLiveData<ContactsViewsType> = _contactsViewsType

    private val _syncedContacts = MutableLiveData<List<SyncedContact>>()
    val syncedContact: MutableLiveData<List<SyncedContact>> = _syncedContacts

    private val _syncedContactError = MutableLiveData<Event<Failure>>()
    val syncedContactError: MutableLiveData<Event<Failure>> = _syncedContactError

    private val _sendInviteResult = MutableLiveData<Event<MappedInviteUserResponseModel>>()
    val sendInviteResult: MutableLiveData<Event<MappedInviteUserResponseModel>> = _sendInviteResult

    private val _sendInviteError = MutableLiveData<Event<Failure>>()
    val sendInviteError: MutableLiveData<Event<Failure>> = _sendInviteError

    private val _contacts = MutableLiveData<Event<List<SendingContactModel>>>()
    val contacts: MutableLiveData<Event<List<SendingContactModel>>> = _contacts

    val isLoading: Boolean get() = _isLoading

    private val _screenState = MutableLiveData<LoadingStatus>()
    val screenState: MutableLiveData<LoadingStatus> = _screenState


    /**
     * Runs GetSyncLink with no parameters. The error handler is passed first and the result
     * handler second, and each one settles screenState.
     */
    fun getNewLink() {
        viewModelScope.launch {
            _screenState.postValue(LoadingStatus.LOADING)
            getSyncLink(UseCase.None()) {
                it.result(::onLinkError, ::onLinkResult)
            }
        }
    }

    fun getNewRequests() {
        viewModelScope.launch {
            _screenState.postValue(LoadingStatus.LOADING)
            getProfile(UseCase.None()) {
                it.result(::onGetProfileError, ::onGetProfileResult)
            }
        }
    }

    /**
     * The failure is set synchronously with value, while the status goes through postValue and is
     * applied later on the main thread. Observers can therefore see the link error before
     * screenState turns to ERROR.
     */
    private fun onLinkError(failure: Failure) {
        _screenState.postValue(LoadingStatus.ERROR)
        linkError.value = Event(failure)
    }

    private fun onLinkResult(result: LinkResponse) {
        _screenState.postValue((LoadingStatus.SUCCESS))
        linkResult.value = Event(result)
    }

    private fun onGetProfileError(failure: Failure) {
        _screenState.postValue(LoadingStatus.ERROR)
        _requestsError.postValue(Event(failure))
    }

    /**
     * The returned profile is not stored here; only the screen status changes. Profile data
     * reaches the UI through userModel instead.
     */
    private fun onGetProfileResult(result: UserModel) {
        _screenState.postValue(LoadingStatus.SUCCESS)
    }

    /**
     * Switches the contacts area to the sync view; syncContacts later switches it to LIST.
     */
    fun manageContactsViews() {
        _contactsViewsType.value = ContactsViewsType.SYNC
    }

    /**
     * The Range lint warning is suppressed because getColumnIndex can return -1 and the indexes
     * are passed straight to getString.
     */
    @SuppressLint("Range")
    fun getContactList(cr: ContentResolver) {
        val contactList = ArrayList<SendingContactModel>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
        )

        // Queries every phone row, with no selection, ordered by display name. A contact with two
        // numbers yields two rows.
        val cursor: Cursor? = cr.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            null,
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )

        // A null cursor skips the loop, but an empty list is still published below.
        if (cursor != null) {
            val phoneNumbersSet: MutableSet<String> = mutableSetOf()
            cursor.use { cursor ->
                val nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val phoneNumberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                while (cursor.moveToNext()) {
                    val name = cursor.getString(nameColumn)
                    // Only spaces are stripped, so "12 34" and "1234" become the same key while
                    // other separators stay. A null number is skipped.
                    val phoneNumber = cursor.getString(phoneNumberColumn)?.replace(" ","")

                    // Check if the phone number is not already in the set
                    if (phoneNumber != null && !phoneNumbersSet.contains(phoneNumber)) {
                        contactList.add(SendingContactModel(number = phoneNumber, name = name))
                        phoneNumbersSet.add(phoneNumber)
                    }
                }
            }
        }

        // Uses value, so this must be called on the main thread. The list is wrapped in Event.
        _contacts.value = Event(contactList)
    }

    fun syncContacts(contacts: List<SendingContactModel>) {
        viewModelScope.launch {
            _screenState.postValue(LoadingStatus.LOADING)
            // The view switches to LIST before the sync finishes, so the list view shows while
            // screenState is LOADING.
            _contactsViewsType.value = ContactsViewsType.LIST

            syncContacts(SyncContacts.SyncContactsParams(contacts)) {
                it.result(::onContactsSyncFailed, ::onContactsSyncSucceed)
            }
        }
    }

    private fun onContactsSyncSucceed(syncedContacts: List<SyncedContact>) {
        _screenState.postValue(LoadingStatus.SUCCESS)
        // Stored without an Event wrapper, so new observers get the latest list again.
        // updateContactStatusToPending reads and replaces this value.
        _syncedContacts.value = syncedContacts
        Timber.d(syncedContacts.toString())
    }

    private fun onContactsSyncFailed(failure: Failure) {
        _screenState.postValue(LoadingStatus.ERROR)
        _syncedContactError.value = Event(failure)
        Timber.e(failure.toString())
    }

    fun sendInvite(contact: SyncedContact) {
        viewModelScope.launch {
            _screenState.postValue(LoadingStatus.LOADING)
            // Set before the use case runs and exposed through isLoading.
            _isLoading = true
            inviteContact(InviteContact.InviteContactParams(contact)) {
                it.result(::onSendInviteError, ::onSendInviteResult)
            }
        }
    }

    private fun onSendInviteResult(contact: MappedInviteUserResponseModel) {
        // The result is set synchronously before the SUCCESS status is posted.
        _sendInviteResult.value = Event(contact)
        _screenState.postValue(LoadingStatus.SUCCESS)
        Timber.d(contact.toString())
    }

    private fun onSendInviteError(failure: Failure) {
        _sendInviteError.value = Event(failure)
        _screenState.postValue(LoadingStatus.ERROR)
        Timber.e(failure.toString())
    }

    /**
     * Replaces one synced contact with a PENDING copy and publishes the list re-sorted by status
     * and then name. The work runs on Dispatchers.Main.immediate inside new scopes that are
     * separate from viewModelScope. If the list is null or the contact is not in it, nothing is
     * published.
     */
    fun updateContactStatusToPending(contact: SyncedContact) {
        viewModelScope.launch {
            val backgroundScope = CoroutineScope(Job())
            backgroundScope.launch(Dispatchers.Main.immediate) {
                // indexOf matches by equals. Because SyncedContact supports copy, this compares
                // all its properties, so a contact whose fields already differ from the stored
                // entry gives -1.
                val indexContact = _syncedContacts.value?.indexOf(contact)
                var newContact: SyncedContact? = null
                if (indexContact != null && indexContact >= 0) {
                    newContact = _syncedContacts.value?.get(indexContact)?.copy(status = ContactStatus.PENDING)
                }
                var tempList: MutableList<SyncedContact>? = null
                if (newContact != null) {
                    tempList = _syncedContacts.value?.toMutableList()
                    if (indexContact != null && indexContact >= 0) {
                        tempList?.set(indexContact, newContact)
                    }
                    // Publish the updated, re-sorted list on the main thread
                    CoroutineScope(Job()).launch(Dispatchers.Main.immediate) {
                        Timber.e(newContact.toString())
                        // compareBy sorts by status first and breaks ties by name. For example, a
                        // contact moved to PENDING can jump past others whose status sorts earlier
                        // or later, and contacts within each status stay in name order.
                        _syncedContacts.value = tempList?.sortedWith(compareBy({ it.status}, { it.name }))
                        // Cancels this ad-hoc scope's job once the value is set; the outer scope
                        // is cancelled the same way below.
                        cancel()
                    }
                }
                cancel()
            }
        }
    }
}
