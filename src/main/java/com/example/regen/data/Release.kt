package com.example.regen.data

/** A published release of the app. */
data class Release(
    val version: String,
    val date: String,
    val highlights: List<String>,
)
