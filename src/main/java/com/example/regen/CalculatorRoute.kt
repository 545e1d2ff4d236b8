/*
 * Shows the calculator screen for a navigation destination and wires its single callback to pop
 * the back stack, returning to the previous destination.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.ui.screens.CalculatorScreen

internal class CalculatorRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CalculatorScreen { navController.popBackStack() }
    }
}
