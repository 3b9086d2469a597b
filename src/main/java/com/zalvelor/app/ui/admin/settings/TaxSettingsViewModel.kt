/*
 * Loads and saves the tax configuration stored as key/value documents in the "settings"
 * collection, and exposes each value to the UI through read-only LiveData backed by private
 * mutable fields. fetchTaxSettings resolves the signed-in user's role, then maps each known
 * settings key onto its field. saveTaxSettings validates input on the caller's thread, then
 * upserts one document per key in the background. Both operations toggle isLoading around their
 * work and report failures through error. Success of a save is signalled through saveSuccess.
 */
package com.zalvelor.app.ui.admin.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.ID
import io.appwrite.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaxSettingsViewModel : ViewModel() {
    private val _taxEnabled = MutableLiveData<Boolean>()
    val taxEnabled: LiveData<Boolean> = _taxEnabled

    private val _taxLabel = MutableLiveData<String>()
    val taxLabel: LiveData<String> = _taxLabel

    private val _taxPercentage = MutableLiveData<Double>()
    val taxPercentage: LiveData<Double> = _taxPercentage

    private val _taxInclusive = MutableLiveData<Boolean>()
    val taxInclusive: LiveData<Boolean> = _taxInclusive

    private val _taxType = MutableLiveData<String>()
    val taxType: LiveData<String> = _taxType

    private val _cgstPercentage = MutableLiveData<Double>()
    val cgstPercentage: LiveData<Double> = _cgstPercentage

    private val _sgstPercentage = MutableLiveData<Double>()
    val sgstPercentage: LiveData<Double> = _sgstPercentage

    private val _userRole = MutableLiveData<String>()
    val userRole: LiveData<String> = _userRole

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _saveSuccess = MutableLiveData<Boolean>()
    val saveSuccess: LiveData<Boolean> = _saveSuccess

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    fun fetchTaxSettings() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Network calls run on the IO dispatcher, so every field set inside this block
                // uses postValue rather than assigning value.
                withContext(Dispatchers.IO) {
                    // First fetch role
                    val currentUser = AppwriteManager.account.get()
                    val userDocs = AppwriteManager.databases.listDocuments(
                        "cafe_luxe", "users",
                        listOf(Query.equal("email", currentUser.email), Query.equal("client_id", AppwriteManager.CLIENT_ID))
                    )
                    val currentUserDoc = userDocs.documents.firstOrNull()
                    // Falls back to "staff" when no user document matches both the email and the
                    // client id, or when that document has no role field. The role is lowercased,
                    // so "Admin" becomes "admin".
                    val role = currentUserDoc?.data?.get("role")?.toString()?.lowercase() ?: "staff"
                    _userRole.postValue(role)

                    val settingsResponse = AppwriteManager.listScopedDocuments("settings")
                    for (doc in settingsResponse.documents) {
                        val data = doc.data
                        // Keys outside these seven are ignored. If two documents share a key, both
                        // are posted, and observers may see only the last one.
                        when (data["key"]) {
                            "tax_enabled" -> _taxEnabled.postValue(data["value"].toString().toBoolean())
                            "tax_label" -> _taxLabel.postValue(data["value"].toString())
                            "tax_percentage" -> _taxPercentage.postValue(data["value"].toString().toDoubleOrNull() ?: 0.0)
                            "tax_inclusive" -> _taxInclusive.postValue(data["value"].toString().toBoolean())
                            "tax_type" -> _taxType.postValue(data["value"].toString())
                            "cgst_percentage" -> _cgstPercentage.postValue(data["value"].toString().toDoubleOrNull() ?: 0.0)
                            "sgst_percentage" -> _sgstPercentage.postValue(data["value"].toString().toDoubleOrNull() ?: 0.0)
                        }
                    }
                    // Only taxType gets a default when its document is absent; the other fields
                    // stay unset until a save creates their keys.
                    if (settingsResponse.documents.none { it.data["key"] == "tax_type" }) {
                        _taxType.postValue("single")
                    }
                }
            } catch (e: Exception) {
                // This runs back on the main thread after withContext, so assigning value directly
                // is allowed here.
                _error.value = "Failed to load settings: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun saveTaxSettings(enabled: Boolean, label: String, percentage: Double?, inclusive: Boolean, taxType: String, cgst: Double?, sgst: Double?) {
        // Any taxType other than "single" is validated and saved as the split CGST/SGST form.
        if (taxType == "single") {
            if (label.isEmpty()) {
                _error.value = "Tax label cannot be empty"
                return
            }
            // The bounds are inclusive: 0 and 100 pass, while 100.5, -1 or a null value stop the
            // save before any coroutine starts.
            if (percentage == null || percentage < 0 || percentage > 100) {
                _error.value = "Please enter a valid percentage (0-100)"
                return
            }
        } else {
            if (cgst == null || cgst < 0 || cgst > 100 || sgst == null || sgst < 0 || sgst > 100) {
                _error.value = "Please enter valid CGST and SGST percentages (0-100)"
                return
            }
        }

        viewModelScope.launch {
            _isLoading.value = true
            try {
                withContext(Dispatchers.IO) {
                    // Three keys are always written. A "single" save adds two more, for five in
                    // total. A split save adds the two rate keys and leaves any earlier tax_label
                    // and tax_percentage documents as they were.
                    val map = mutableMapOf<String, String>(
                        "tax_enabled" to enabled.toString(),
                        "tax_inclusive" to inclusive.toString(),
                        "tax_type" to taxType
                    )
                    if (taxType == "single") {
                        map["tax_label"] = label
                        map["tax_percentage"] = (percentage ?: 0.0).toString()
                    } else {
                        map["cgst_percentage"] = (cgst ?: 0.0).toString()
                        map["sgst_percentage"] = (sgst ?: 0.0).toString()
                    }

                    // Upsert each setting by its key
                    for ((key, value) in map) {
                        // Each key costs one lookup plus one write. When several documents share a
                        // key, only the first one returned is updated.
                        val existingDocs = AppwriteManager.listScopedDocuments("settings", listOf(Query.equal("key", key)))
                        val data = mapOf("key" to key, "value" to value)
                        if (existingDocs.documents.isEmpty()) {
                            AppwriteManager.createScopedDocument("settings", ID.unique(), data)
                        } else {
                            val docId = existingDocs.documents[0].id
                            AppwriteManager.updateScopedDocument("settings", docId, data)
                        }
                    }
                }
                // Set only after every key is written. If a later write throws, the keys written
                // before it stay saved and error is reported instead.
                _saveSuccess.value = true
            } catch (e: Exception) {
                _error.value = "Failed to save settings: ${e.message}"
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun resetError() {
        _error.value = null
    }
}
