/*
 * Renders the about screen as a navigation destination, wiring its callbacks to the held
 * controller.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.ui.screens.AboutScreen

class AboutRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Developer and what's-new each push a new entry on the back stack; back pops the current
        // one instead.
        AboutScreen(
            onDev = { navController.navigate(Routes.DEV) },
            onWhatsNew = { navController.navigate(Routes.WHATS_NEW) },
            onBack = { navController.popBackStack() },
        )
    }
}
