/*
 * Supplies the navigation action from the profile screen to the login screen, with no arguments.
 */
package com.zalvelor.app.ui.admin.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zalvelor.app.R

class ProfileFragmentDirections private constructor() {
    companion object {
        fun actionProfileFragmentToLoginFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_profileFragment_to_loginFragment)
    }
}
