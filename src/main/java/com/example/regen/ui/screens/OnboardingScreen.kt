package com.example.regen.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Insights
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.regen.ui.components.screenPadding
import com.example.regen.ui.theme.regenMint

private val slides = listOf(
    Slide(Icons.Filled.Spa, "Refuse single-use plastic", "Every straw, bag and cup you turn down counts. Log them in a few taps."),
    Slide(Icons.Filled.Insights, "See your impact", "Watch the plastic and CO₂ you save add up, keep your streak and earn your rank."),
    Slide(Icons.Filled.Groups, "Do it together", "Join clean-ups and events, take on weekly challenges and climb the class leaderboard."),
)

/** The first-launch slides; Skip, or Next past the last slide, calls [onFinish]. */
@Composable
fun OnboardingScreen(onFinish: () -> Unit) {
    var page by rememberSaveable { mutableIntStateOf(0) }
    val slide = slides[page]
    Column(
        modifier = Modifier.fillMaxSize().padding(screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onFinish) { Text("Skip") }
        }
        Spacer(Modifier.weight(1f))
        Box(Modifier.size(120.dp).clip(CircleShape).background(regenMint), contentAlignment = Alignment.Center) {
            Icon(slide.icon, contentDescription = null, modifier = Modifier.size(60.dp), tint = MaterialTheme.colorScheme.primary)
        }
        Spacer(Modifier.height(28.dp))
        Text(slide.title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        Text(slide.body, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        Spacer(Modifier.weight(1f))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            slides.indices.forEach { i ->
                Box(Modifier.size(8.dp).clip(CircleShape).background(if (i == page) MaterialTheme.colorScheme.primary else regenMint))
            }
        }
        Spacer(Modifier.height(20.dp))
        Button(
            onClick = { if (page < slides.lastIndex) page++ else onFinish() },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(50),
        ) {
            Text(if (page < slides.lastIndex) "Next" else "Get started")
        }
    }
}

/**
 * Private at top level, so only this file can use it.
 */
private data class Slide(val icon: ImageVector, val title: String, val body: String)
