package com.example.regen.data

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Hiking
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Recycling
import androidx.compose.material.icons.filled.Storefront

/** All ReGen-organised events. */
val regenEvents: List<RegenEvent> = listOf(
    RegenEvent(
        title = "Riverside Clean-Up",
        year = 2026, month = 8, day = 23,
        dateLabel = "Aug 23, 2026 (Sun)",
        place = "Tamsui River, Taipei",
        icon = Icons.Filled.Recycling,
    ),
    RegenEvent(
        title = "Global Goals Week",
        year = 2026, month = 9, day = 20,
        dateLabel = "Sep 20, 2026 (Sun)",
        place = "Venue to be announced",
        icon = Icons.Filled.Public,
        detailsPending = true,
    ),
    RegenEvent(
        title = "Reusables Pop-Up Market",
        year = 2026, month = 10, day = 18,
        dateLabel = "Oct 18, 2026 (Sun)",
        place = "Da'an District, Taipei",
        icon = Icons.Filled.Storefront,
    ),
    RegenEvent(
        title = "Mountain Clean-Up",
        year = 2026, month = 6, day = 28,
        dateLabel = "Jun 28, 2026",
        place = "Jiantan Mountain",
        icon = Icons.Filled.Hiking,
        attended = 6,
        itemsCollected = 80,   // a lower bound, see itemsAreMinimum
        itemsAreMinimum = true,
    ),
)

/** Upcoming events — soonest first. */
val upcomingEvents: List<RegenEvent>
    get() = regenEvents.filter { !it.isPast }.sortedBy { it.daysUntil }

/** Past events — most recent first. */
val pastEvents: List<RegenEvent>
    get() = regenEvents.filter { it.isPast }.sortedByDescending { it.daysUntil }

/** Events ReGen has run so far (all time). */
val eventsRunSoFar: Int get() = pastEvents.size

/** Volunteers that have joined ReGen events so far (summed attendance). */
val volunteersSoFar: Int get() = pastEvents.sumOf { it.attended }

/** Items collected across ReGen events so far. */
val itemsCollectedSoFar: Int get() = pastEvents.sumOf { it.itemsCollected }

/** Whether [itemsCollectedSoFar] is a lower bound (some past event's count is only a minimum). */
val itemsCollectedSoFarIsMinimum: Boolean get() = pastEvents.any { it.itemsAreMinimum }
