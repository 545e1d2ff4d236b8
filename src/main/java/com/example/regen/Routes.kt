/*
 * Holds the string route names for navigation destinations, so the tabs and the navigate calls in
 * the route classes share one spelling for each name.
 */
package com.example.regen

internal object Routes {
    const val HOME = "home"
    const val EVENTS = "events"
    const val RESOURCES = "resources"
    const val PROFILE = "profile"
    const val PROGRESS = "progress"
    const val LOG = "log"
    const val NOTIFICATIONS = "notifications"
    const val CALCULATOR = "calculator"
    const val COMPETE = "compete"
    const val LANGUAGE = "language"
    const val ABOUT = "about"
    const val WHATS_NEW = "whatsnew"
    const val DEV = "dev"
}
