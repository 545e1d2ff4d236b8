/*
 * Binds the developer screen to the view model by passing its current state and forwarding state
 * replacement, a test notification and marking everything unread.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.DevScreen

internal class DevRoute(private val viewModel: RegenViewModel, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The trailing lambda pops the back stack to leave the screen.
        DevScreen(viewModel.state, { st -> viewModel.replaceState(st) }, { viewModel.pushTestNotification() }, { viewModel.markAllUnread() }) { navController.popBackStack() }
    }
}
