/*
 * Loads the signed-in account, its role and payment totals for a profile screen and exposes them
 * as LiveData. Construction calls fetchProfileData, which fetches the account on the IO
 * dispatcher, then runs the role lookup and the payment totals concurrently and awaits both. The
 * LiveData values are assigned inside the launched coroutine, after each IO call returns, so user
 * is set before role and stats, which are set together. isLoading is true while each launched
 * fetch runs, and an exception's message lands in error until clearError resets it.
 */
package com.zalvelor.app.ui.admin.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvelor.app.data.repository.AppwriteManager
import io.appwrite.Query
import io.appwrite.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel : ViewModel() {

    private val _user = MutableLiveData<User<Map<String, Any>>?>()
    val user: LiveData<User<Map<String, Any>>?> = _user

    private val _userRole = MutableLiveData<String>()
    val userRole: LiveData<String> = _userRole

    private val _stats = MutableLiveData<ProfileStats?>()
    val stats: LiveData<ProfileStats?> = _stats

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    data class ProfileStats(
        val totalOrders: Int = 0,
        val totalRevenue: Double = 0.0
    )

    init {
        fetchProfileData()
    }

    fun fetchProfileData(forceRefresh: Boolean = false) {
        // Skips the fetch only when both user and stats are cached and no refresh is forced; if
        // only the user is cached, role and stats are still reloaded.
        if (!forceRefresh && _user.value != null && _stats.value != null) return

        viewModelScope.launch {
            _isLoading.value = true
            try {
                // A forced refresh refetches the account even when cached, so the role query below
                // uses the current email.
                if (_user.value == null || forceRefresh) {
                    val account = withContext(Dispatchers.IO) { AppwriteManager.account.get() }
                    _user.value = account
                }

                val currentUser = _user.value
                if (currentUser != null) {
                    val result = withContext(Dispatchers.IO) {
                        // coroutineScope makes both lookups its children, so a failure in either
                        // cancels the other and reaches the catch below.
                        coroutineScope {
                            val roleDeferred = async {
                                val response = AppwriteManager.databases.listDocuments(
                                    "cafe_luxe",
                                    "users",
                                    listOf(
                                        Query.equal("email", currentUser.email),
                                        Query.equal("client_id", AppwriteManager.CLIENT_ID)
                                    )
                                )
                                // Takes the role from the first matching user document; with no
                                // match or no role field, "Staff" is used.
                                response.documents.firstOrNull()?.data?.get("role")?.toString() ?: "Staff"
                            }

                            val statsDeferred = async {
                                // Passing a list to Query.equal matches any listed status, so both
                                // upper and lower case spellings count as paid.
                                val ordersResponse = AppwriteManager.listAllDocuments(
                                    "payments",
                                    listOf(
                                        Query.equal("client_id", AppwriteManager.CLIENT_ID),
                                        Query.equal("payment_status", listOf("COMPLETED", "completed", "PAID", "paid"))
                                    )
                                )

                                // Amounts may be stored as numbers or as formatted strings like "₹1,200"
                                val totalRevenue = ordersResponse.documents.sumOf { doc ->
                                    val data = doc.data
                                    val amountRaw = data["amount"]
                                    // For example "₹1,200" becomes "1200" and adds 1200.0, while
                                    // an unparsable string, null or other type adds 0.0.
                                    when (amountRaw) {
                                        is Number -> amountRaw.toDouble()
                                        is String -> amountRaw.replace("₹", "").replace(",", "").trim().toDoubleOrNull() ?: 0.0
                                        else -> 0.0
                                    }
                                }
                                // The order count is the server's total match count, and revenue
                                // sums every matched document, read 100 at a time.
                                ProfileStats(ordersResponse.total.toInt(), totalRevenue)
                            }
                            Pair(roleDeferred.await(), statsDeferred.await())
                        }
                    }
                    _userRole.value = result.first
                    _stats.value = result.second
                }
            } catch (e: Exception) {
                _error.value = e.message
            } finally {
                // Runs after success or failure, so the loading flag is cleared either way.
                _isLoading.value = false
            }
        }
    }

    /**
     * Resets error to null, the same value an exception with no message leaves.
     */
    fun clearError() { _error.value = null }
}
