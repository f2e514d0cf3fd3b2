/*
 * Drives a billing contact screen. At start it fetches the member's billing info, stores it in a
 * state flow and rebuilds the editable field list whenever that flow changes. The list holds name,
 * phone and email items followed by address items, whose set and order come from the
 * country-specific address lookup. onEditClicked enters edit mode, onFieldChanged rewrites item
 * values, and one snapshot observer per field recomputes overall validity and marks invalid fields
 * while editing. save either leaves edit mode, rebuilding items from the stored model, or asks to
 * dismiss, while the call and email actions use the vendor contact.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import billing.BillingInfo
import billing.ContactBillingInfo
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.toModel
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.utils.AddressFormatter
import dispatchers.AppDispatchers
import me.AddressLookup
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BillingInfoViewModel(
    savedStateHandle: SavedStateHandle,
    manager: LDManager,
    private val apiService: ApiProvider,
    addressLookup: AddressLookup,
    appDispatcher: AppDispatchers
) : BaseViewModel<BillingInfoViewModel.Action>(null) {

    private val addressParser: AddressLookup = addressLookup
    private val dispatcher = appDispatcher

    enum class State {
        IDLE, BUSY, EDIT_MODE
    }

    /**
     * Besides naming user events, these objects serve here as error markers on ContactItem: a null
     * error means valid, and each checked field gets its own object (first name SaveEvent, last
     * name CancelEvent, phone EditEvent, email ClearEvent).
     */
    sealed class ChangeEvent {
        object SaveEvent : ChangeEvent()
        object CancelEvent : ChangeEvent()
        object EditEvent : ChangeEvent()
        object ClearEvent : ChangeEvent()
        object RetryEvent : ChangeEvent()
    }

    /**
     * Actions handed to coordinate from BaseViewModel; CallVendor and EmailVendor are only sent
     * when the vendor's phone or email is present.
     */
    sealed class Action : BaseViewModel.UiState {
        object DismissAction : Action()
        data class CallVendor(val phone: String) : Action()
        data class EmailVendor(val email: String) : Action()
    }

    sealed class NavigationEvent {
        object BackEvent : NavigationEvent()
    }

    /**
     * A shared flow without replay, so an event emitted while nothing collects eventFlow is not
     * kept.
     */
    private val events = MutableSharedFlow<NavigationEvent>()
    val eventFlow: SharedFlow<NavigationEvent> = events.asSharedFlow()
    /**
     * Gym model read from the navigation arguments; toModel uses it when converting the fetched
     * billing response.
     */
    private val homeGymModel = BillingInfoFragmentArgs.fromSavedStateHandle(savedStateHandle).homeGymModel
    /**
     * Compose state read by every field observer's filter, but outside the snapshotFlow blocks, so
     * switching modes alone emits nothing; only a later change of an observed value is checked
     * against it.
     */
    var editState by mutableStateOf(State.IDLE)
    /**
     * Written only by updateValidity, so it reflects the items as of the last observed edit.
     */
    var valid by mutableStateOf(false)
        private set
    /**
     * Always replaced with a new list instead of mutated in place, so the snapshot observers in
     * init see each change.
     */
    var items by mutableStateOf(listOf<ContactItem>())
    /**
     * populateItems reads this only when it runs: true puts last name before first name.
     */
    internal val useSecondaryFields = MutableStateFlow(false)
    /**
     * Starts as a default BillingInfo until the fetch in init emits the server data.
     */
    private val formModel = MutableStateFlow(BillingInfo())

    /**
     * Validation rules per field; any field without an override is valid when it has a
     * non-whitespace character, so "  " fails.
     */
    sealed class FieldType {
        open fun isValid(str: String): Boolean = str.isNotBlank()

        object FirstNameField : FieldType()
        object LastNameField : FieldType()
        object PhoneField : FieldType()

        object EmailField : FieldType() {
            override fun isValid(str: String): Boolean {
                return super.isValid(str) && Patterns.EMAIL_ADDRESS.matcher(str.trim()).matches()
            }
        }

        object AddressField : FieldType()
        object Address2Field : FieldType()
        object CityField : FieldType()
        object StateProvinceField : FieldType()
        object PostCodeField : FieldType()
    }

    val formFlow: StateFlow<BillingInfo> = formModel.asStateFlow()

    // Name fields with the first name first
    private val primaryFields = listOf(
        FieldType.FirstNameField,
        FieldType.LastNameField,
        FieldType.PhoneField,
        FieldType.EmailField
    )

    // Name fields with the last name first
    private val secondaryFields = listOf(
        FieldType.LastNameField,
        FieldType.FirstNameField,
        FieldType.PhoneField,
        FieldType.EmailField
    )

    // Keeps only the digits of a phone number
    val valueChanger = Regex("[^0-9]")

    init {
        // The fetch runs in a child coroutine so the collector starts at once; collectLatest first
        // receives the default model and populates items from its contact, then rebuilds when the
        // fetched model is emitted.
        viewModelScope.launch {
            launch {
                formModel.emit(apiService.membershipService().getBillingInfo().getOrThrow().toModel(homeGymModel))
            }
            formFlow.collectLatest { populateItems(it.contact) }
        }
        viewModelScope.launch {
            InvertNameOrderLoader(this@BillingInfoViewModel, manager).run()
        }

        // Each field is re-validated while the form is being edited
        snapshotFlow { findItem(items, FieldType.FirstNameField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .drop(1)
            .distinctUntilChanged()
            .map { firstName ->
                items = updateItemError(
                    items,
                    FieldType.FirstNameField,
                    if (FieldType.FirstNameField.isValid(firstName.orEmpty())) null else ChangeEvent.SaveEvent
                )
            }
            .launchIn(viewModelScope)

        // snapshotFlow emits only when the read value differs, so writing items inside map, which
        // changes only the error, does not feed back into the flow. onEach updates validity for
        // every value seen in edit mode, while drop(1) skips marking the first such value once
        // over the flow's whole lifetime, not once per edit session.
        snapshotFlow { findItem(items, FieldType.LastNameField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .drop(1)
            .distinctUntilChanged()
            .map { lastName ->
                items = updateItemError(
                    items,
                    FieldType.LastNameField,
                    if (FieldType.LastNameField.isValid(lastName.orEmpty())) null else ChangeEvent.CancelEvent
                )
            }
            .launchIn(viewModelScope)

        snapshotFlow { findItem(items, FieldType.PhoneField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .drop(1)
            .distinctUntilChanged()
            .map { phone ->
                items = updateItemError(
                    items,
                    FieldType.PhoneField,
                    if (FieldType.PhoneField.isValid(phone.orEmpty())) null else ChangeEvent.EditEvent
                )
            }
            .launchIn(viewModelScope)

        snapshotFlow { findItem(items, FieldType.EmailField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .drop(1)
            .distinctUntilChanged()
            .map { email ->
                items = updateItemError(
                    items,
                    FieldType.EmailField,
                    if (FieldType.EmailField.isValid(email.orEmpty())) null else ChangeEvent.ClearEvent
                )
            }
            .launchIn(viewModelScope)

        // Address items only recompute validity and never get an error marker; if the country's
        // format omits a field, findItem returns null and the filter drops it.
        snapshotFlow { findItem(items, FieldType.AddressField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .launchIn(viewModelScope)

        snapshotFlow { findItem(items, FieldType.Address2Field)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .launchIn(viewModelScope)

        snapshotFlow { findItem(items, FieldType.CityField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .launchIn(viewModelScope)

        snapshotFlow { findItem(items, FieldType.StateProvinceField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .launchIn(viewModelScope)

        snapshotFlow { findItem(items, FieldType.PostCodeField)?.value }
            .filter { it != null && editState == State.EDIT_MODE }
            .onEach { updateValidity() }
            .launchIn(viewModelScope)
    }

    /**
     * Walks every item, not just the changed one, so valid is true only when each field in the
     * list passes its rule; an empty list gives true.
     */
    private fun updateValidity() {
        var allValid = true
        for (item in items) {
            if (!item.fieldType.isValid(item.value)) {
                allValid = false
            }
        }
        valid = allValid
    }

    /**
     * First item of that type, or null when the list has none, as when an address format lacks the
     * field.
     */
    private fun findItem(list: List<ContactItem>, type: FieldType): ContactItem? =
        list.firstOrNull { it.fieldType == type }

    /**
     * Returns the same list instance when the type is missing, otherwise a copy with one element's
     * error replaced, so the state write sees a new list.
     */
    private fun updateItemError(list: List<ContactItem>, type: FieldType, error: ChangeEvent?): List<ContactItem> {
        val index = list.indexOfFirst { it.fieldType == type }
        if (index == -1) {
            return list
        }
        val updated = list[index].copy(error = error)
        val newList = list.toMutableList()
        newList[index] = updated
        return newList
    }

    /**
     * In edit mode this rebuilds items from the stored model, returns to IDLE and clears every
     * error marker, so the fields show the values held in formFlow; outside edit mode it requests
     * dismissal.
     */
    fun save() {
        if (editState == State.EDIT_MODE) {
            populateItems(formFlow.value.contact)
            editState = State.IDLE
            items = items.map {
                it.copy(error = null)
            }
        } else {
            coordinate(Action.DismissAction)
        }
    }

    fun onEditClicked() {
        editState = State.EDIT_MODE
    }

    /**
     * Changes only items; the stored form model is untouched, and the new value reaches the field
     * observers through the items state.
     */
    fun onFieldChanged(type: FieldType, value: String) {
        items = items.map { if (it.fieldType == type) it.copy(value = value) else it }
    }

    /**
     * Does nothing when the vendor has no phone.
     */
    fun onCallClicked() {
        formFlow.value.vendor.phone?.let { coordinate(Action.CallVendor(it)) }
    }

    fun onEmailClicked() {
        formFlow.value.vendor.email?.let { coordinate(Action.EmailVendor(it)) }
    }

    /**
     * Builds the name, phone and email items first, in the order set by useSecondaryFields, then
     * appends address items in the order the country's formatter gives.
     */
    fun populateItems(contact: ContactBillingInfo) {
        items = mutableListOf<ContactItem>().also {
            val contactFields = if (useSecondaryFields.value) secondaryFields else primaryFields

            it.addAll(contactFields.map { type ->
                ContactItem(type, when (type) {
                    FieldType.AddressField -> contact.address
                    FieldType.Address2Field -> contact.unit
                    FieldType.CityField -> contact.city
                    FieldType.StateProvinceField -> contact.state
                    FieldType.PostCodeField -> contact.postalCode
                    FieldType.FirstNameField -> contact.firstName
                    FieldType.LastNameField -> contact.lastName
                    // Example: "(555) 123-4567" becomes "5551234567".
                    FieldType.PhoneField -> valueChanger.replace(contact.phoneNumber, "")
                    FieldType.EmailField -> contact.email
                })
            })

            // The lookup result for the contact's country is filled with the address parts and
            // then cast to AddressFormatter; the cast throws ClassCastException if the lookup
            // returns another type.
            val address = addressParser.lookup(contact.country)
            address.address = contact.address
            address.address2 = contact.unit
            address.city = contact.city
            address.stateProvince = contact.state
            address.postCode = contact.postalCode
            // A null line value becomes an empty string, which then fails the non-blank rule while
            // editing.
            it.addAll((address as AddressFormatter).fields.map { line ->
                ContactItem(
                    when (line.field) {
                        AddressFormatter.Field.Address -> FieldType.AddressField
                        AddressFormatter.Field.Address2 -> FieldType.Address2Field
                        AddressFormatter.Field.City -> FieldType.CityField
                        AddressFormatter.Field.StateProvince -> FieldType.StateProvinceField
                        AddressFormatter.Field.PostCode -> FieldType.PostCodeField
                    }, line.value ?: "",
                )
            })
        }
    }
}
