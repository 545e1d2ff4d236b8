package com.example.regen.ui.components

/** One bar in a bar chart. */
data class PeerBar(
    val label: String,
    val value: Int,
    val isYou: Boolean = false,
)
