/*
 * Shows the compete screen with state read from the shared view model and pops the back stack when
 * the user goes back.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.CompeteScreen

class CompeteRoute(
    private val viewModel: RegenViewModel,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Back pops only this entry, returning to whichever screen navigated here.
        CompeteScreen(
            state = viewModel.state,
            onBack = { navController.popBackStack() },
        )
    }
}
