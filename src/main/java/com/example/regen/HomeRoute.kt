package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.HomeScreen

/**
 * Wires the home callbacks. Each route string must match a registered destination, because
 * navigate throws on an unknown route.
 */
class HomeRoute(
    private val viewModel: RegenViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        HomeScreen(
            state = viewModel.state,
            unread = viewModel.unreadCount,
            onNotifications = { navController.navigate("notifications") },
            onLog = { navController.switchTab("log") },
            onProgress = { navController.navigate("progress") },
            onEvents = { navController.switchTab("events") },
            onResources = { navController.switchTab("resources") },
            onCompete = { navController.navigate("compete") },
        )
    }
}
