package com.example.regen.data

/**
 * What's new in REGEN.
 *
 * Newest first.
 */
val changelog = listOf(
    Release(
        version = "1.1", date = "August 2026",
        highlights = listOf(
            "Leaderboards — see where you stand against your class and your school",
            "Weekly challenges you can join and track from the home screen",
            "Class vs class and school vs school team ladders",
            "Countdowns on upcoming events, plus photos from past ones",
            "The waste calculator now translates your numbers into things you can picture",
            "Earned rank badges with progress to the next tier",
            "Share your impact to WhatsApp, email or anywhere else",
        ),
    ),
    Release(
        version = "1.0", date = "June 2026",
        highlights = listOf(
            "First release — log the single-use items you refuse",
            "Daily, weekly and lifetime impact tracking",
            "Events, resources and the waste calculator",
            "Accounts with cloud sync, so your history follows you",
        ),
    ),
)
