package com.example.regen.ui.screens

/** Fires [onTriple] after three taps, each within 600 ms of the previous one. */
private class TripleTap(private val onTriple: () -> Unit) {
    private var count = 0
    private var last = 0L
    fun tap() {
        val now = System.currentTimeMillis()
        // A gap of 600 ms or more restarts counting at one.
        count = if (now - last < 600) count + 1 else 1
        last = now
        if (count >= 3) {
            // Reset so a fourth tap starts a new sequence.
            count = 0
            onTriple()
        }
    }
}
