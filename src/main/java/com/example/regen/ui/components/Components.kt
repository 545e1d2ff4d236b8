package com.example.regen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.regen.data.Rank
import com.example.regen.ui.theme.regenCoral
import com.example.regen.ui.theme.regenMint

/** Outer padding of every screen. */
val screenPadding = PaddingValues(horizontal = 20.dp, vertical = 20.dp)

/** 950 stays as it is; 2140 shows as "2.1k". */
fun Int.compactNumber(): String = if (this < 1000) "$this" else "%.1fk".format(this / 1000.0)

@Composable
fun ScreenHeader(title: String) {
    Text(title, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineLarge)
}

/** A sub-screen's title behind the round back arrow. */
@Composable
fun BackHeader(title: String, onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = MaterialTheme.colorScheme.primary)
        }
        Spacer(Modifier.width(8.dp))
        ScreenHeader(title)
    }
}

@Composable
fun SectionCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(18.dp),
        content = content,
    )
}

@Composable
fun LabelValueRow(label: String, value: String, highlight: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        Text(
            value,
            color = if (highlight) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = if (highlight) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

/** A filled bar; [progress] is a fraction in 0..1. */
@Composable
fun TrackBar(
    progress: Float,
    modifier: Modifier = Modifier,
    barHeight: Dp = 10.dp,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = regenMint,
) {
    Box(modifier.fillMaxWidth().height(barHeight).clip(RoundedCornerShape(50)).background(trackColor)) {
        Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).fillMaxHeight().clip(RoundedCornerShape(50)).background(color))
    }
}

@Composable
fun BreakdownBar(label: String, value: String, fraction: Float) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Row {
            Text(label, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
            Text(value, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.height(4.dp))
        TrackBar(fraction, barHeight = 8.dp)
    }
}

/** The rank's colour in a circle with a medal. */
@Composable
fun RankBadge(rank: Rank, size: Dp = 40.dp) {
    Box(Modifier.size(size).clip(CircleShape).background(rank.color), contentAlignment = Alignment.Center) {
        Icon(Icons.Filled.EmojiEvents, contentDescription = "${rank.label} rank", tint = Color.White, modifier = Modifier.size(size * 0.55f))
    }
}

/** The current rank, a bar towards the next, and how many items are left ([helper] is null at the top). */
@Composable
fun RankProgress(current: Rank, next: Rank?, progress: Float, helper: Int?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        RankBadge(current, size = 48.dp)
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text("Your Rank", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            Text(current.label, color = current.color, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
    }
    Spacer(Modifier.height(12.dp))
    TrackBar(progress, color = current.color)
    Spacer(Modifier.height(8.dp))
    Text(
        if (next == null || helper == null) "Top rank reached" else "$helper items to ${next.label}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** Up in green, down in coral, a dash when steady. */
@Composable
fun ChangeIndicator(change: Int) {
    Row(Modifier.width(36.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
        when {
            change > 0 -> {
                Icon(Icons.Filled.ArrowUpward, contentDescription = "Up $change", tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(14.dp))
                Text("$change", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            }
            change < 0 -> {
                Icon(Icons.Filled.ArrowDownward, contentDescription = "Down ${-change}", tint = regenCoral, modifier = Modifier.size(14.dp))
                Text("${-change}", color = regenCoral, style = MaterialTheme.typography.labelMedium)
            }
            else -> Text("–", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
    }
}

@Composable
fun Pill(
    text: String,
    containerColor: Color = regenMint,
    contentColor: Color = MaterialTheme.colorScheme.primary,
) {
    Text(
        text,
        modifier = Modifier.clip(RoundedCornerShape(50)).background(containerColor).padding(horizontal = 10.dp, vertical = 4.dp),
        color = contentColor,
        style = MaterialTheme.typography.labelMedium,
    )
}

@Composable
fun FilterPill(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (selected) MaterialTheme.colorScheme.primary else regenMint)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.labelLarge,
    )
}

/** "Mei L." shows as "ML". */
@Composable
fun InitialsAvatar(name: String, color: Color = regenMint, size: Dp = 36.dp) {
    Box(Modifier.size(size).clip(CircleShape).background(color), contentAlignment = Alignment.Center) {
        Text(
            name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() },
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** Equal-width tabs in one rounded track; [selected] is an index into [labels]. */
@Composable
fun SegmentedTabs(labels: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(50)).background(regenMint).padding(4.dp)) {
        labels.forEachIndexed { index, label ->
            Box(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(50))
                    .background(if (index == selected) MaterialTheme.colorScheme.primary else Color.Transparent)
                    .clickable { onSelect(index) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    label,
                    color = if (index == selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
