/*
 * Shows the profile screen from the view model's state and turns its actions into navigation to
 * the language, about, what's-new and compete destinations, name updates and logout.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.ProfileScreen

/**
 * The logout action and version string come from the caller and reach the screen unchanged.
 */
internal class ProfileRoute(private val viewModel: RegenViewModel, private val navController: NavHostController, private val onLogout: () -> Unit, private val appVersion: String) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ProfileScreen(viewModel.state, { navController.navigate(Routes.LANGUAGE) }, { navController.navigate(Routes.ABOUT) }, { navController.navigate(Routes.WHATS_NEW) }, { navController.navigate(Routes.COMPETE) }, onLogout, { name -> viewModel.updateName(name) }, appVersion)
    }
}
