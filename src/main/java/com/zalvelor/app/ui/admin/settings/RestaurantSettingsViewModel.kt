/*
 * Loads and saves a fixed set of restaurant settings for an admin screen, exposing each value and
 * the screen state through read-only LiveData backed by private mutable fields. fetchSettings
 * reads the current account and looks up its role in the users collection. It then reads all
 * settings documents into a key-to-value map and posts each known key. saveSettings checks the
 * name, upserts six keys one document at a time, then passes the same map to
 * RestaurantBrandingManager. Both methods run their network calls on Dispatchers.IO inside
 * viewModelScope, set isLoading true before starting and false when done, and report failures
 * through error.
 */
package com.zalvelor.app.ui.admin.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.branding.RestaurantBrandingManager
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.ID
import io.appwrite.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestaurantSettingsViewModel : ViewModel() {

    private val _restaurantName = MutableLiveData<String?>()
    val restaurantName: LiveData<String?> = _restaurantName

    private val _supportPhone = MutableLiveData<String?>()
    val supportPhone: LiveData<String?> = _supportPhone

    private val _supportEmail = MutableLiveData<String?>()
    val supportEmail: LiveData<String?> = _supportEmail

    private val _address = MutableLiveData<String?>()
    val address: LiveData<String?> = _address

    private val _billFooterText = MutableLiveData<String?>()
    val billFooterText: LiveData<String?> = _billFooterText

    private val _poweredByText = MutableLiveData<String?>()
    val poweredByText: LiveData<String?> = _poweredByText

    private val _userRole = MutableLiveData<String>()
    val userRole: LiveData<String> = _userRole

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _saveSuccess = MutableLiveData<Boolean>()
    val saveSuccess: LiveData<Boolean> = _saveSuccess

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun fetchSettings() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    // Fetch the current user's role, defaulting to staff
                    val currentUser = AppwriteManager.account.get()
                    // The user document is matched on both the account email and
                    // AppwriteManager.CLIENT_ID.
                    val usersRes = AppwriteManager.databases.listDocuments(
                        "cafe_luxe", "users",
                        listOf(Query.equal("email", currentUser.email), Query.equal("client_id", AppwriteManager.CLIENT_ID))
                    )
                    val userDoc = usersRes.documents.firstOrNull()
                    // If no user document matches, or it has no role, the role is "staff". A
                    // stored "Admin" becomes "admin".
                    val userRole = userDoc?.data?.get("role")?.toString()?.lowercase() ?: "staff"
                    // postValue is used because this block runs on an IO thread.
                    _userRole.postValue(userRole)

                    // Fetch settings list
                    val result = AppwriteManager.listScopedDocuments("settings")
                    // Each field goes through toString, so a missing value becomes the text "null"
                    // rather than null. With duplicate keys, the later document in the list wins.
                    // A key absent from the map posts null to its LiveData.
                    val settingsDataMap = result.documents.associate { it.data["key"].toString() to it.data["value"].toString() }

                    _restaurantName.postValue(settingsDataMap["restaurant_name"])
                    _supportPhone.postValue(settingsDataMap["support_phone"])
                    _supportEmail.postValue(settingsDataMap["support_email"])
                    _address.postValue(settingsDataMap["restaurant_address"])
                    _billFooterText.postValue(settingsDataMap["bill_footer_text"])
                    _poweredByText.postValue(settingsDataMap["powered_by_text"])
                }
            } catch (e: Exception) {
                _error.postValue("Failed to load settings: ${e.message}")
            } finally {
                // Posting false in finally clears loading on success and on failure alike.
                _isLoading.postValue(false)
            }
        }
    }

    fun saveSettings(
        name: String,
        phone: String,
        email: String,
        address: String,
        footer: String,
        poweredBy: String
    ) {
        // Only the name is checked, and only for being empty, so a name of spaces passes. The
        // other fields may be empty and are saved as empty strings. On this path nothing is
        // launched and isLoading is left unchanged.
        if (name.isEmpty()) {
            _error.value = "Restaurant name cannot be empty"
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    val settingsToSave = mapOf(
                        "restaurant_name" to name,
                        "support_phone" to phone,
                        "support_email" to email,
                        "restaurant_address" to address,
                        "bill_footer_text" to footer,
                        "powered_by_text" to poweredBy
                    )

                    // Each key costs one list query plus one create or update, so six keys make
                    // twelve calls. A failure partway leaves earlier keys written and skips both
                    // the branding save and saveSuccess.
                    for ((key, value) in settingsToSave) {
                        val queries = listOf(Query.equal("key", key))
                        val result = AppwriteManager.listScopedDocuments("settings", queries)

                        val docData = mapOf(
                            "key" to key,
                            "value" to value
                        )

                        // When several documents share a key, only the first one returned is
                        // updated.
                        if (result.documents.isEmpty()) {
                            // Insert new
                            AppwriteManager.createScopedDocument("settings", ID.unique(), docData)
                        } else {
                            // Update existing
                            val docId = result.documents[0].id
                            AppwriteManager.updateScopedDocument("settings", docId, docData)
                        }
                    }
                    // The cached branding (dashboard header, bills) follows the saved values.
                    RestaurantBrandingManager.save(settingsToSave)
                }
                // saveSuccess is posted only after every key and the branding cache have been
                // written. Nothing here ever sets it back to false.
                _saveSuccess.postValue(true)
            } catch (e: Exception) {
                _error.postValue("Failed to save settings: ${e.message}")
            } finally {
                _isLoading.postValue(false)
            }
        }
    }

    /**
     * Sets error back to null.
     */
    fun resetError() {
        _error.value = null
    }
}
