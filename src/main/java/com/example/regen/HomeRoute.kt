/*
 * Builds the home screen from the view model's state and unread count, mapping each shortcut on it
 * to a navigation call on the held controller.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.HomeScreen

class HomeRoute(
    private val viewModel: RegenViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Notifications, progress and compete use navigate, stacking them above home; log, events
        // and resources go through switchTab instead.
        HomeScreen(
            state = viewModel.state,
            unread = viewModel.unreadCount,
            onNotifications = { navController.navigate(Routes.NOTIFICATIONS) },
            onLog = { navController.switchTab(Routes.LOG) },
            onProgress = { navController.navigate(Routes.PROGRESS) },
            onEvents = { navController.switchTab(Routes.EVENTS) },
            onResources = { navController.switchTab(Routes.RESOURCES) },
            onCompete = { navController.navigate(Routes.COMPETE) },
        )
    }
}
