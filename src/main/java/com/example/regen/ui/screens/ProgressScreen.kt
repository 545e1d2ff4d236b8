/*
 * Renders a scrollable, read-only progress page from one ImpactState snapshot. It shows rank
 * progress, the weekly goal, achievement counts, impact estimates, an insights dashboard and the
 * current challenge. ProgressScreen stacks these as SectionCards separated by fixed spacers.
 * CardTitle and AchievementRow give the cards a shared heading and a check-marked label/value row.
 * Every figure comes from state or from helpers fed by it, and the only state the screen keeps
 * itself is its scroll position.
 */
package com.example.regen.ui.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.regen.data.ImpactState
import com.example.regen.data.Rank
import com.example.regen.data.currentChallenge
import com.example.regen.data.itemsToNextRank
import com.example.regen.data.rankProgress
import com.example.regen.ui.components.LabelValueRow
import com.example.regen.ui.components.RankProgress
import com.example.regen.ui.components.ScreenHeader
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.TrackBar
import com.example.regen.ui.components.screenPadding

@Composable
fun ProgressScreen(state: ImpactState) {
    // Computed once per composition from the snapshot and used only by the last card, so it is
    // rebuilt whenever the screen recomposes with a new state.
    val challenge = currentChallenge(state)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding),
    ) {
        ScreenHeader(title = "Progress")
        Spacer(Modifier.height(20.dp))

        // Your Rank (earned by actually avoiding items)
        SectionCard {
            // The progress bar and the helper text both derive from itemsAvoidedMonth, so they
            // stay in step with each other, while the next rank is looked up from the
            // already-earned rank.
            RankProgress(
                current = state.earnedRank,
                next = Rank.after(state.earnedRank),
                progress = rankProgress(state.itemsAvoidedMonth),
                helper = itemsToNextRank(state.itemsAvoidedMonth),
            )
        }

        Spacer(Modifier.height(16.dp))

        // Weekly goal
        SectionCard {
            CardTitle("This Week")
            // Shows the raw counts, for example 3 and 10 give "3 of 10 items refused"; the bar
            // below reads state.weeklyProgress instead of computing the ratio here.
            Text(
                "${state.weeklyRefused} of ${state.weeklyGoal} items refused",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(10.dp))
            TrackBar(progress = state.weeklyProgress)
        }

        Spacer(Modifier.height(16.dp))

        // Achievements
        SectionCard {
            CardTitle("Achievements Unlocked")
            AchievementRow(label = "Plastic-Free Days", value = "${state.plasticFreeDays}")
            // Nothing resets itemsAvoidedMonth when a month starts, so it is the lifetime total;
            // the rank and DevScreen's badge read it the same way.
            AchievementRow(label = "Items Refused (lifetime)", value = "${state.itemsAvoidedMonth}")
            AchievementRow(label = "Current Streak", value = "${state.dayStreak} days")
            AchievementRow(label = "Turtles Rescued", value = "${state.turtlesSaved}")
        }

        Spacer(Modifier.height(16.dp))

        // Your Impact
        SectionCard {
            CardTitle("Your Impact")
            // "%.1f" rounds to one decimal, so 2.36 shows as "2.4 kg"; it formats with the default
            // locale, so some devices show a comma as the decimal separator.
            LabelValueRow("Estimated Plastic Saved", "%.1f kg".format(state.plasticSavedKg), highlight = true)
            LabelValueRow("CO₂ Reduced", "%.1f kg".format(state.co2ReducedMonthKg), highlight = true)
            // Inserted through a string template with no rounding, so its text matches however the
            // value's type prints.
            LabelValueRow("Trees Worth of CO₂", "${state.treesSavedMonth}")
        }

        Spacer(Modifier.height(16.dp))

        // Environmental Insights
        SectionCard { InsightsDashboard() }

        Spacer(Modifier.height(16.dp))

        // Current challenge
        SectionCard {
            // SpaceBetween pins the challenge title to the left edge and the day counter to the
            // right.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CardTitle(challenge.title)
                Text(
                    "Day ${challenge.day} of ${challenge.length}",
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            Spacer(Modifier.height(8.dp))
            // Passes an explicit 8.dp in place of TrackBar's default bar height.
            TrackBar(progress = challenge.progress, barHeight = 8.dp)
        }

        // Gives a shorter gap after the last card than the 16.dp used between cards.
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Emits a Text followed by an 8.dp spacer into the caller's layout, so inside a Column it leaves a
 * gap below the title.
 */
@Composable
private fun CardTitle(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(8.dp))
}

@Composable
private fun AchievementRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) lets the label take all leftover width, which pushes the value to the right
        // edge and makes a long label wrap instead of crowding the value.
        Text(label, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
        Text(value, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
    }
}
