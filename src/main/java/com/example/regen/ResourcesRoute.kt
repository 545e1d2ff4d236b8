/*
 * Shows the resources screen and opens the calculator destination from it by pushing that route
 * onto the back stack.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.ui.screens.ResourcesScreen

class ResourcesRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Only the calculator callback is passed; no back handler is wired here.
        ResourcesScreen(onOpenCalculator = { navController.navigate(Routes.CALCULATOR) })
    }
}
