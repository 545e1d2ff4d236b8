/*
 * Shows an editable form seeded from an ImpactState and turns the edits back into a new
 * ImpactState on save. Every field is held as text in remembered Compose state, so nothing is
 * parsed or checked while the user types. The Save handler converts each text to its typed value,
 * falls back to a default when the text is blank or cannot be parsed, hands the result to onSave
 * and then calls onBack. Reset skips the form and saves a default-constructed ImpactState instead.
 * The notification buttons call their callbacks and show a short message that exists only on this
 * screen.
 */
package com.example.regen.ui.screens

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.regen.data.ImpactState
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding

/**
 * Developer editor for the demo account's numbers. Saving hands the edited state to [onSave].
 */
@Composable
fun DevScreen(
    current: ImpactState,
    onSave: (ImpactState) -> Unit,
    onSendTestNotification: () -> Unit,
    onMarkAllUnread: () -> Unit,
    onBack: () -> Unit
) {
    // Starts empty, so the message line under the notification buttons stays hidden until a button
    // is pressed. It lives only in this composition and is lost when the screen leaves.
    var notifFeedback by remember { mutableStateOf("") }
    // Each field's text is copied from current once, because remember has no key. If current
    // changes while the screen is showing, the fields keep the user's edited text and do not
    // reload.
    var name by remember { mutableStateOf(current.userName) }
    var rank by remember { mutableStateOf(current.rank) }
    // Numbers are kept as strings so that partial input such as "" or "3." can sit in a field.
    // Conversion back to numbers happens only in the Save handler.
    var refusedToday by remember { mutableStateOf(current.itemsRefusedToday.toString()) }
    var streak by remember { mutableStateOf(current.dayStreak.toString()) }
    var co2Today by remember { mutableStateOf(current.co2PreventedTodayKg.toString()) }
    var weeklyGoal by remember { mutableStateOf(current.weeklyGoal.toString()) }
    var weeklyRefused by remember { mutableStateOf(current.weeklyRefused.toString()) }
    var itemsMonth by remember { mutableStateOf(current.itemsAvoidedMonth.toString()) }
    var co2Month by remember { mutableStateOf(current.co2ReducedMonthKg.toString()) }
    var trees by remember { mutableStateOf(current.treesSavedMonth.toString()) }
    var plasticKg by remember { mutableStateOf(current.plasticSavedKg.toString()) }
    var turtles by remember { mutableStateOf(current.turtlesSaved.toString()) }
    var plasticFreeDays by remember { mutableStateOf(current.plasticFreeDays.toString()) }
    var teamName by remember { mutableStateOf(current.teamName) }
    var schoolName by remember { mutableStateOf(current.schoolName) }
    var challengeDay by remember { mutableStateOf(current.challengeDay.toString()) }
    var challengeLength by remember { mutableStateOf(current.challengeLength.toString()) }

    // verticalScroll lets the stacked cards scroll when they are taller than the screen. Without
    // it, the lower fields and the Save and Reset buttons could not be reached.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The Box is clipped to a circle before clickable is applied, which keeps the press
            // ripple inside the 40dp circle instead of a square.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            Spacer(Modifier.size(8.dp))
            Text(
                text = "Developer",
                style = MaterialTheme.typography.headlineLarge,
                color = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Edit the demo account. Changes are saved and persist across restarts.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        Spacer(Modifier.height(16.dp))
        SectionCard {
            Field("Account name", name, KeyboardType.Text) { name = it }
            Field("Rank (legacy label)", rank, KeyboardType.Text) { rank = it }
            Text(
                text = "The badge shown in the app is earned from lifetime items, not this field.",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        Spacer(Modifier.height(14.dp))
        SectionCard {
            Text("Team & challenge", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(8.dp))
            Field("Class / team name", teamName, KeyboardType.Text) { teamName = it }
            Field("School", schoolName, KeyboardType.Text) { schoolName = it }
            // KeyboardType.Number only hints which keyboard to show, so any text can still reach
            // these fields. Such text is parsed at Save, where "abc" becomes 0.
            Field("Challenge day", challengeDay, KeyboardType.Number) { challengeDay = it }
            Field("Challenge length (days)", challengeLength, KeyboardType.Number) { challengeLength = it }
        }

        Spacer(Modifier.height(14.dp))
        SectionCard {
            Text("Today", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(8.dp))
            Field("Items refused today", refusedToday, KeyboardType.Number) { refusedToday = it }
            Field("Day streak", streak, KeyboardType.Number) { streak = it }
            Field("CO\u2082 prevented today (kg)", co2Today, KeyboardType.Decimal) { co2Today = it }
        }

        Spacer(Modifier.height(14.dp))
        SectionCard {
            Text("This week", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(8.dp))
            Field("Weekly goal (items)", weeklyGoal, KeyboardType.Number) { weeklyGoal = it }
            Field("Refused this week", weeklyRefused, KeyboardType.Number) { weeklyRefused = it }
        }

        Spacer(Modifier.height(14.dp))
        SectionCard {
            Text("Totals", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(8.dp))
            Field("Items avoided (month)", itemsMonth, KeyboardType.Number) { itemsMonth = it }
            Field("CO\u2082 reduced (month, kg)", co2Month, KeyboardType.Decimal) { co2Month = it }
            Field("Trees saved", trees, KeyboardType.Number) { trees = it }
            Field("Plastic saved (kg)", plasticKg, KeyboardType.Decimal) { plasticKg = it }
            Field("Turtles saved", turtles, KeyboardType.Number) { turtles = it }
            Field("Plastic-free days", plasticFreeDays, KeyboardType.Number) { plasticFreeDays = it }
        }

        Spacer(Modifier.height(14.dp))
        SectionCard {
            Text("Notifications (testing)", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            Spacer(Modifier.height(10.dp))
            // Both buttons take weight(1f), so they split the row width equally whatever their
            // label lengths.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                // The message is set right after the callback returns, whatever the callback did,
                // because the callback gives back no result to check.
                Button(
                    onClick = {
                        onSendTestNotification()
                        notifFeedback = "Sent! Go back to see the bell badge."
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(50)
                ) { Text("Send test notification") }
                OutlinedButton(
                    onClick = {
                        onMarkAllUnread()
                        notifFeedback = "All marked unread."
                    },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(50)
                ) { Text("Mark all unread") }
            }
            // The message line appears only after the first press. Each later press replaces the
            // text rather than adding another line.
            if (notifFeedback.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(notifFeedback, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.primary)
            }
        }

        Spacer(Modifier.height(20.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
            // Each text field is mapped back to one ImpactState field. Blank text fields fall back
            // to fixed defaults. For example, a name of "   " becomes "Eco Warrior" because
            // ifBlank also treats whitespace-only text as blank. Numeric fields fall back to 0
            // when the text does not parse. Apart from challengeLength, negative numbers pass
            // through unchanged, so "-3" is saved as -3. challengeLength falls back to 14 and is
            // then raised to at least 1, so "" gives 14, and both "0" and "-5" give 1. onSave runs
            // before onBack, so the new state is handed over before the screen is left.
            Button(
                onClick = {
                    onSave(
                        ImpactState(
                            userName = name.ifBlank { "Eco Warrior" },
                            rank = rank.ifBlank { "Silver" },
                            itemsRefusedToday = refusedToday.toIntOrNull() ?: 0,
                            dayStreak = streak.toIntOrNull() ?: 0,
                            co2PreventedTodayKg = co2Today.toDoubleOrNull() ?: 0.0,
                            weeklyGoal = weeklyGoal.toIntOrNull() ?: 0,
                            weeklyRefused = weeklyRefused.toIntOrNull() ?: 0,
                            itemsAvoidedMonth = itemsMonth.toIntOrNull() ?: 0,
                            co2ReducedMonthKg = co2Month.toDoubleOrNull() ?: 0.0,
                            treesSavedMonth = trees.toIntOrNull() ?: 0,
                            plasticSavedKg = plasticKg.toDoubleOrNull() ?: 0.0,
                            turtlesSaved = turtles.toIntOrNull() ?: 0,
                            plasticFreeDays = plasticFreeDays.toIntOrNull() ?: 0,
                            teamName = teamName.ifBlank { "Class 10B" },
                            schoolName = schoolName.ifBlank { "Maplewood Academy" },
                            challengeDay = challengeDay.toIntOrNull() ?: 0,
                            challengeLength = (challengeLength.toIntOrNull() ?: 14).coerceAtLeast(1)
                        )
                    )
                    onBack()
                },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(50)
            ) { Text("Save changes") }
            // Reset ignores all the edited text and saves whatever ImpactState's constructor
            // defaults are, then leaves the screen the same way Save does.
            OutlinedButton(
                onClick = { onSave(ImpactState()); onBack() },
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(50)
            ) { Text("Reset data") }
        }
        // Adds a small gap below the buttons so they do not sit against the end of the scrolled
        // content.
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * A stateless text field: it shows the value the caller holds and sends each edit to onChange.
 * Every call site writes that edit back into its own state variable. Without that write, the field
 * would keep showing the old text. singleLine stops Enter from putting line breaks into names or
 * numbers. The vertical padding spaces fields evenly inside each card.
 */
@Composable
private fun Field(label: String, value: String, keyboardType: KeyboardType, onChange: (String) -> Unit) {
    // fillMaxWidth makes every field as wide as its card, whatever the label's length.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
    )
}
