/*
 * Hosts the app's Compose UI. The activity picks a root stage from AuthViewModel, and the
 * signed-in stage, RegenApp, builds a NavHost whose screens all share one RegenViewModel, with a
 * bottom bar and a floating Log button laid over it. The current route drives both the slide
 * direction, through routeOrder and slideDirection, and whether the bar is shown. Tab taps and the
 * Log button go through switchTab, so each tab destination keeps saved state between visits.
 */
package com.example.regen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.regen.data.AuthViewModel
import com.example.regen.data.RegenViewModel
import com.example.regen.ui.screens.EventsScreen
import com.example.regen.ui.screens.LoginScreen
import com.example.regen.ui.screens.OnboardingScreen
import com.example.regen.ui.theme.RegenTheme
import com.google.firebase.auth.FirebaseAuth

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The top-level stage follows AuthViewModel: onboarding until it is completed, then login
        // until someone is signed in, then the app.
        setContent(content = {
            RegenTheme {
                // viewModel() here is scoped to the activity, so the same AuthViewModel survives
                // recomposition and configuration changes.
                val auth: AuthViewModel = viewModel()
                // Order matters: onboarding is checked first, so a signed-in user who has not
                // finished onboarding still sees OnboardingScreen.
                val stage = when {
                    !auth.getHasOnboarded() -> RootScreen.Onboarding
                    !auth.getLoggedIn() -> RootScreen.Login
                    else -> RootScreen.App
                }
                when (stage) {
                    RootScreen.Onboarding -> OnboardingScreen(onFinish = { auth.completeOnboarding() })
                    RootScreen.Login -> LoginScreen(auth)
                    // RegenApp and its nav controller exist only while this branch is composed, so
                    // leaving the App stage drops the whole back stack.
                    RootScreen.App -> RegenApp(onLogout = { auth.logout() })
                }
            }
        })
    }
}

/** Tab screens get a horizontal slide in the direction of the tab order. */
private fun routeOrder(route: String?): Int = when (route) {
    // Indices 0–4 follow the bar's left-to-right order, with LOG at 2 where the centre button
    // sits; any other route, or null, returns -1, meaning outside the tab order.
    Routes.HOME -> 0
    Routes.EVENTS -> 1
    Routes.LOG -> 2
    Routes.RESOURCES -> 3
    Routes.PROFILE -> 4
    else -> -1
}

/**
 * Example: HOME(0)→PROFILE(4) gives Start, PROFILE(4)→EVENTS(1) gives End, HOME→CALCULATOR(-1)
 * gives Start, and CALCULATOR→HOME gives End. When both routes are -1, b < 0 holds, so the result
 * is Start.
 */
private fun slideDirection(from: String?, to: String?): AnimatedContentTransitionScope.SlideDirection {
    val a = routeOrder(from)
    val b = routeOrder(to)
    return when {
        // Leaving the tab order slides forward, returning to it slides back.
        a < 0 || b < 0 -> if (b < 0)
            AnimatedContentTransitionScope.SlideDirection.Start
        else AnimatedContentTransitionScope.SlideDirection.End
        // Equal positions, such as a reselected tab, also slide Start.
        b >= a -> AnimatedContentTransitionScope.SlideDirection.Start
        else -> AnimatedContentTransitionScope.SlideDirection.End
    }
}

/** Tab navigation, shared by the bottom bar, its Log button and Home's shortcuts. */
internal fun NavHostController.switchTab(route: String) {
    navigate(route) {
        // Pops everything above the start destination and saves that stack, so tab taps do not
        // pile up entries and Back from any tab returns to HOME.
        popUpTo(graph.findStartDestination().id) { saveState = true }
        // Reselecting the current tab does not push a second copy.
        launchSingleTop = true
        // Brings back the stack saved for the target route, if any, instead of creating it fresh.
        restoreState = true
    }
}

/* =========================================================================
 * App shell — persistent bottom bar + the central Log action + NavHost
 * =======================================================================*/

@Composable
fun RegenApp(onLogout: () -> Unit) {
    val navController = rememberNavController()
    // Obtained above the NavHost, so every screen gets this one instance and shares its state.
    // Keyed by the signed-in account, so another account gets its own view model and document.
    val viewModel: RegenViewModel = viewModel(key = FirebaseAuth.getInstance().currentUser?.uid)
    val context = LocalContext.current
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null until the first back stack entry exists; BarItem then highlights nothing.
    val currentRoute = backStackEntry?.destination?.route
    // Detail screens hide the bar. PROGRESS and COMPETE are not in this set, so the bar stays
    // visible there.
    val showBottomBar = currentRoute !in setOf(
        Routes.NOTIFICATIONS, Routes.CALCULATOR, Routes.DEV, Routes.LANGUAGE, Routes.ABOUT, Routes.WHATS_NEW
    )
    // Computed once per composition of RegenApp. runCatching absorbs a failed package lookup, and
    // a null versionName also falls back to "1.0".
    val appVersion = remember {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull() ?: "1.0"
    }

    Box(modifier = Modifier.fillMaxSize()) {
        NavHost(
            navController = navController,
            startDestination = Routes.HOME,
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(bottom = if (showBottomBar) 72.dp else 0.dp),
            // Slide in the travel direction so tab switches read as horizontal moves.
            enterTransition = {
                slideIntoContainer(
                    slideDirection(initialState.destination.route, targetState.destination.route),
                    tween(280)
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    slideDirection(initialState.destination.route, targetState.destination.route),
                    tween(280)
                )
            },
            popEnterTransition = {
                slideIntoContainer(
                    slideDirection(initialState.destination.route, targetState.destination.route),
                    tween(280)
                )
            },
            popExitTransition = {
                slideOutOfContainer(
                    slideDirection(initialState.destination.route, targetState.destination.route),
                    tween(280)
                )
            },
        ) {
            // Each route call returns a function that is then invoked with this destination's
            // AnimatedContentScope and NavBackStackEntry.
            composable(Routes.HOME) { HomeRoute(viewModel, navController)(this, it) }
            // EventsScreen is the only destination given neither the view model nor the nav
            // controller.
            composable(Routes.EVENTS) { EventsScreen() }
            composable(Routes.LOG) { LogRoute(viewModel)(this, it) }
            composable(Routes.COMPETE) { CompeteRoute(viewModel, navController)(this, it) }
            composable(Routes.RESOURCES) { ResourcesRoute(navController)(this, it) }
            composable(Routes.PROFILE) { ProfileRoute(viewModel, navController, onLogout, appVersion)(this, it) }
            composable(Routes.PROGRESS) { ProgressRoute(viewModel)(this, it) }
            composable(Routes.NOTIFICATIONS) { NotificationsRoute(viewModel, navController)(this, it) }
            composable(Routes.CALCULATOR) { CalculatorRoute(navController)(this, it) }
            composable(Routes.DEV) { DevRoute(viewModel, navController)(this, it) }
            composable(Routes.LANGUAGE) { LanguageRoute(navController)(this, it) }
            composable(Routes.ABOUT) { AboutRoute(navController)(this, it) }
            composable(Routes.WHATS_NEW) { WhatsNewRoute(navController)(this, it) }
        }

        // Declared after the NavHost in the Box, so the bar draws above the screen content.
        if (showBottomBar) {
            RegenBottomBar(
                currentRoute = currentRoute,
                onTabSelected = { tab -> navController.switchTab(tab.route) },
                onLog = { navController.switchTab(Routes.LOG) },
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

@Composable
private fun RegenBottomBar(
    currentRoute: String?,
    onTabSelected: (Tab) -> Unit,
    onLog: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer Box lets the Log circle be aligned to the bar's top edge while the Surface fills
    // the width.
    Box(modifier = modifier.fillMaxWidth()) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surface,
            shadowElevation = 10.dp,
        ) {
            // Four tab slots with an equal-width gap in the middle where the Log
            // button sits.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .height(68.dp)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Five slots of weight 1f each split the row width left after the 8dp side padding
                // into fifths: two tabs, the empty middle slot under the Log button, then two
                // tabs.
                BarItem(Tab.Home, currentRoute, Modifier.weight(1f), onTabSelected)
                BarItem(Tab.Events, currentRoute, Modifier.weight(1f), onTabSelected)
                Spacer(Modifier.weight(1f))
                BarItem(Tab.Resources, currentRoute, Modifier.weight(1f), onTabSelected)
                BarItem(Tab.Profile, currentRoute, Modifier.weight(1f), onTabSelected)
            }
        }

        // Central Log action — prominent, overlapping the bar's top edge.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-22).dp)
                .size(58.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary)
                .clickable(onClick = onLog),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                Icons.Filled.Spa,
                contentDescription = "Log impact",
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}

@Composable
private fun BarItem(
    tab: Tab,
    currentRoute: String?,
    modifier: Modifier = Modifier,
    onClick: (Tab) -> Unit
) {
    // Selection is an exact route match, so on LOG, COMPETE or PROGRESS no tab is highlighted.
    val selected = currentRoute == tab.route
    val color = if (selected) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.onSurfaceVariant
    Column(
        modifier = modifier.clickable { onClick(tab) },
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Icon(tab.icon, contentDescription = tab.label, modifier = Modifier.size(24.dp), tint = color)
        Spacer(Modifier.height(2.dp))
        // maxLines = 1 keeps a long label from growing the item past the row's fixed 68dp height.
        Text(
            text = tab.label,
            color = color,
            style = MaterialTheme.typography.labelMedium,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1
        )
    }
}
