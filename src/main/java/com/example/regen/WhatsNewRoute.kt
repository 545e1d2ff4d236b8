/*
 * Hosts the what's-new screen as a navigation destination whose only callback pops the back stack.
 */
package com.example.regen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.regen.ui.screens.WhatsNewScreen

class WhatsNewRoute(private val navController: NavHostController) {
    /**
     * Sous-écran : nouveautés de l'app.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Popping returns to the screen that pushed this route, such as the about screen through
        // its onWhatsNew callback.
        WhatsNewScreen(onBack = { navController.popBackStack() })
    }
}
