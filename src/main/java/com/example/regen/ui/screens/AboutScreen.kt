package com.example.regen.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.regen.ui.components.BackHeader
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding

/** What the app is. Three quick taps on the card open the Developer screen through [onDev]. */
@Composable
fun AboutScreen(onDev: () -> Unit, onWhatsNew: () -> Unit, onBack: () -> Unit) {
    val tripleTap = remember { TripleTap(onDev) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding),
    ) {
        BackHeader("About", onBack)
        Spacer(Modifier.height(16.dp))
        // No ripple, so the hidden taps leave no trace.
        SectionCard(Modifier.clickable(remember { MutableInteractionSource() }, null) { tripleTap.tap() }) {
            Text("REGEN", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(8.dp))
            Text(
                "REGEN helps you refuse single-use plastic. Log every straw, bag and cup you turn down, " +
                    "see the plastic and CO₂ you keep out of the environment, join clean-ups and events, " +
                    "and take on challenges with your class and school.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(16.dp))
        OutlinedButton(onClick = onWhatsNew, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(50)) { Text("What's new") }
    }
}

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
