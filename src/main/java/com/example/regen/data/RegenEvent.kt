package com.example.regen.data

import androidx.compose.ui.graphics.vector.ImageVector

// Each event gets a date (for the countdown), a place, and an impact summary.
data class RegenEvent(
    val title: String,
    val year: Int,
    val month: Int,
    val day: Int,
    val dateLabel: String, // date text for display
    val place: String,
    val icon: ImageVector,
    val attended: Int = 0, // people who came
    val itemsCollected: Int = 0, // single-use item count
    val itemsAreMinimum: Boolean = false,
    val photos: List<Int> = emptyList(),
    val detailsPending: Boolean = false, // details still to come
) {
    /**
     * Recomputed on every read, so the count shifts as the clock passes midnight.
     */
    val daysUntil: Int get() = daysUntil(year, month, day)
    /**
     * An event dated today gives 0, so it still counts as upcoming.
     */
    val isPast get() = daysUntil < 0
}
