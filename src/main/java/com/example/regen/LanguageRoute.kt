/*
 * Hosts the language picker as a navigation destination whose only callback pops the back stack.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.ui.screens.LanguageScreen

class LanguageRoute(private val navController: NavHostController) {
    /**
     * Sous-écran : choisir la langue de l'app.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Going back removes this entry, so the screen that opened it shows again.
        LanguageScreen(onBack = { navController.popBackStack() })
    }
}
