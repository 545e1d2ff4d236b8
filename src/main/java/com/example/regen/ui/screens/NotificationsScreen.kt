package com.example.regen.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.regen.data.AppNotification
import com.example.regen.ui.components.BackHeader
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding
import com.example.regen.ui.theme.regenCoral
import com.example.regen.ui.theme.regenMint

/** Newest first, unread ones marked; leaving the screen marks them all read through [onMarkRead]. */
@Composable
fun NotificationsScreen(notifications: List<AppNotification>, onBack: () -> Unit, onMarkRead: () -> Unit) {
    val markRead by rememberUpdatedState(onMarkRead)
    // Marked read when the visit ends, so the unread marks stay visible while it lasts.
    DisposableEffect(Unit) { onDispose { markRead() } }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding),
    ) {
        BackHeader("Notifications", onBack)
        Spacer(Modifier.height(16.dp))
        SectionCard {
            notifications.forEach { NotificationRow(it) }
        }
    }
}

@Composable
private fun NotificationRow(notification: AppNotification) {
    // Good news is green on mint; bad news is coral.
    val color = if (notification.type.good) MaterialTheme.colorScheme.primary else regenCoral
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(40.dp).clip(CircleShape).background(if (notification.type.good) regenMint else regenCoral.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(notification.type.icon, contentDescription = null, tint = color, modifier = Modifier.size(22.dp))
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                notification.title,
                color = if (notification.type.good) MaterialTheme.colorScheme.onSurface else regenCoral,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = if (notification.read) FontWeight.Normal else FontWeight.SemiBold,
            )
            Text(notification.timeLabel, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        if (!notification.read) {
            Box(Modifier.size(10.dp).clip(CircleShape).background(color).semantics { contentDescription = "Unread" })
        }
    }
}
