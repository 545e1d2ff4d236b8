package com.example.regen.data

/** A team in the leaderboard. */
data class TeamEntry(
    val team: String,
    val school: String,
    val region: String,
    val points: Int,
    val members: Int,
    val change: Int = 0,
    val isYours: Boolean = false,
)
