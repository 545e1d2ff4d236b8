package com.example.regen.data

/** The current weekly challenge. */
data class WeeklyChallenge(
    val title: String,
    val blurb: String,
    val goal: Int,
    val unit: String,
    val day: Int,          // current day within the challenge
    val length: Int,       // total days in the challenge
    val joinedCount: Int,
) {
    /**
     * Zero length gives 0 instead of dividing by zero; for example, day 3 of 7 gives 0.43.
     */
    val progress: Float get() = if (length > 0) (day.toFloat() / length).coerceIn(0f, 1f) else 0f
    /**
     * Never negative once day passes length.
     */
    val daysLeft: Int get() = (length - day).coerceAtLeast(0)
}
