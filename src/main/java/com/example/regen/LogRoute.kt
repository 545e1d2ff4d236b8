/*
 * Shows the log screen and forwards each count it reports to the view model's logRefusals.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.LogScreen

class LogRoute(private val viewModel: RegenViewModel) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The route holds no navigation controller, so logging here never navigates.
        LogScreen(onLog = { count -> viewModel.logRefusals(count) })
    }
}
