/*
 * Defines four tabs, each pairing a route constant with a display label and a Material icon.
 */
package com.example.regen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Entry order sets each ordinal and the order of entries; only four route constants appear here,
 * so the other destinations have no tab.
 */
internal enum class Tab(val route: String, val label: String, val icon: ImageVector) {
    Home(Routes.HOME, "Home", Icons.Filled.Home),
    Events(Routes.EVENTS, "Events", Icons.Filled.CalendarMonth),
    Resources(Routes.RESOURCES, "Resources", Icons.AutoMirrored.Filled.MenuBook),
    Profile(Routes.PROFILE, "Profile", Icons.Filled.Person),
}
