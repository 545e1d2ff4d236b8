package com.example.regen.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.regen.ui.components.PeerBar
import com.example.regen.ui.components.TrackBar

/** Items refused per student this month, your school against wider averages. */
private val insightBars = listOf(
    PeerBar("Your school", 48, isYou = true),
    PeerBar("Taipei average", 31),
    PeerBar("Taiwan average", 22),
    PeerBar("Global average", 9),
)

/** A bar chart of [PeerBar] rows, each scaled to the largest; the user's bar is marked. */
@Composable
fun InsightsDashboard() {
    val max = insightBars.maxOf { it.value }.coerceAtLeast(1)
    Text("Environmental Insights", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
    Text("Items refused per student this month", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(10.dp))
    insightBars.forEach { bar ->
        Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                if (bar.isYou) "${bar.label} (you)" else bar.label,
                modifier = Modifier.width(120.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium,
                fontWeight = if (bar.isYou) FontWeight.Bold else FontWeight.Normal,
            )
            TrackBar(
                bar.value.toFloat() / max,
                modifier = Modifier.weight(1f),
                color = if (bar.isYou) MaterialTheme.colorScheme.primary else Color(0xFF9DB8A8),
            )
            Spacer(Modifier.width(8.dp))
            Text("${bar.value}", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
        }
    }
}
