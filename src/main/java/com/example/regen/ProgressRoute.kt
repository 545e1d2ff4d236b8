/*
 * Shows the progress screen with the view model's current state; unlike the other routes here, it
 * passes no callbacks and holds no navigation controller.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.ProgressScreen

internal class ProgressRoute(private val viewModel: RegenViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ProgressScreen(viewModel.state)
    }
}
