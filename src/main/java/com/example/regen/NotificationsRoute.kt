/*
 * Shows the view model's notifications, with one callback that pops the back stack and another
 * that asks the view model to mark notifications read.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.NotificationsScreen

internal class NotificationsRoute(private val viewModel: RegenViewModel, private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NotificationsScreen(viewModel.notifications, { navController.popBackStack() }, { viewModel.markNotificationsRead() })
    }
}
