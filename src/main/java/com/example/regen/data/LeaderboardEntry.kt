package com.example.regen.data

/** A single ranked leaderboard row. */
data class LeaderboardEntry(
    val name: String,
    val detail: String,
    val points: Int,
    /** Rank change: +n = risen n, -n = fallen, 0 = steady. */
    val change: Int = 0,
    /** Whether this row is the current user. */
    val isYou: Boolean = false,
)
