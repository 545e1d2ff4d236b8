/*
 * Builds the compete screen from one ImpactState: a back row, a banner for the current challenge,
 * then either an individual or a team leaderboard chosen by a two-way tab. CompeteScreen owns only
 * the selected tab; each ladder composable pulls its own list from the data functions and feeds a
 * shared YourPositionCard with a gap message taken from the entry ranked just above the user. The
 * team ladder also keeps a region filter, but ranks are always read from the unfiltered list. So a
 * row's number and the summary card never change when the region does.
 */
package com.example.regen.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.regen.data.ImpactState
import com.example.regen.data.LeaderboardEntry
import com.example.regen.data.Rank
import com.example.regen.data.TeamEntry
import com.example.regen.data.currentChallenge
import com.example.regen.data.individualLadder
import com.example.regen.data.teamLadder
import com.example.regen.data.teamRegions
import com.example.regen.data.yourPosition
import com.example.regen.ui.components.ChangeIndicator
import com.example.regen.ui.components.FilterPill
import com.example.regen.ui.components.InitialsAvatar
import com.example.regen.ui.components.Pill
import com.example.regen.ui.components.RankBadge
import com.example.regen.ui.components.ScreenHeader
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.SegmentedTabs
import com.example.regen.ui.components.TrackBar
import com.example.regen.ui.components.compactNumber
import com.example.regen.ui.components.screenPadding
import com.example.regen.ui.theme.regenGreen
import com.example.regen.ui.theme.regenGreenDark
import com.example.regen.ui.theme.regenMint
import com.example.regen.ui.theme.tierBronze
import com.example.regen.ui.theme.tierGold
import com.example.regen.ui.theme.tierSilver

@Composable
fun CompeteScreen(state: ImpactState, onBack: () -> Unit) {
    // Index into the SegmentedTabs labels below: 0 shows Individuals and 1 shows Teams.
    var tab by remember { mutableIntStateOf(0) }
    // The whole screen scrolls as one column, and both ladders emit every row eagerly with
    // forEach, so long ladders add to this single scroll rather than scrolling on their own.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(screenPadding),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clipping to CircleShape before clickable keeps both the 40dp tap area and its ripple
            // circular around the arrow.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable { onBack() },
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = MaterialTheme.colorScheme.primary)
            }
            Spacer(Modifier.width(8.dp))
            ScreenHeader("Compete")
        }
        Spacer(Modifier.height(8.dp))
        Text(
            "Everyone's numbers are public to their class. That's the point.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(16.dp))
        ChallengeBanner(state)
        Spacer(Modifier.height(20.dp))
        SegmentedTabs(listOf("Individuals", "Teams"), tab) { tab = it }
        Spacer(Modifier.height(20.dp))
        // Any tab value other than 0 falls through to the team ladder.
        if (tab == 0) IndividualLadder(state) else TeamLadder(state)
        Spacer(Modifier.height(8.dp))
    }
}

/** Banner for the current weekly challenge. */
@Composable
private fun ChallengeBanner(state: ImpactState) {
    // The challenge is recomputed from state on each recomposition, so the banner follows state
    // changes without its own stored copy.
    val challenge = currentChallenge(state)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(Brush.linearGradient(listOf(regenGreen, regenGreenDark)))
            .padding(22.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Weekly Challenge",
                    modifier = Modifier.weight(1f),
                    color = regenMint,
                    style = MaterialTheme.typography.labelMedium,
                )
                // A daysLeft of 0 gets its own label; any other value is printed as a count, so 3
                // shows "3 days left".
                Pill(
                    if (challenge.daysLeft == 0) "Final day" else "${challenge.daysLeft} days left",
                    containerColor = Color.White.copy(alpha = 0.18f),
                    contentColor = Color.White,
                )
            }
            Spacer(Modifier.height(6.dp))
            Text(
                challenge.title,
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.headlineLarge,
            )
            Spacer(Modifier.height(6.dp))
            Text(challenge.blurb, color = regenMint, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(16.dp))
            // Progress is handed straight to TrackBar; no clamping or range check happens here.
            TrackBar(challenge.progress, color = Color.White, trackColor = Color.White.copy(alpha = 0.25f))
            Spacer(Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                Text(
                    "Day ${challenge.day} of ${challenge.length}",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    "${challenge.joinedCount} taking part",
                    color = regenMint,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/** Individual leaderboard for your class this month. */
@Composable
private fun IndividualLadder(state: ImpactState) {
    val ladder = individualLadder(state)
    val position = yourPosition(state)
    val total = ladder.size
    // The user's score comes from the monthly count in state, not from their ladder entry. The gap
    // below is measured against this number.
    val points = state.itemsAvoidedMonth

    // Position is 1-based, so the person ranked just above sits at list index position - 2. At
    // position 3 this reads index 1 (second place), and with 120 against your 95 it says "25 items
    // behind" them. At position 1 the index is -1, getOrNull returns null, and the top-of-class
    // text is used.
    val gap = ladder.getOrNull(position - 2)?.let { "${it.points - points} items behind ${it.name}" } ?: "You're top of the class"

    YourPositionCard(
        position = position,
        total = total,
        points = points,
        rank = state.earnedRank,
        subtitle = state.teamName,
        gapText = gap,
    )
    Spacer(Modifier.height(20.dp))
    Text("${state.teamName} · This month", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
    Spacer(Modifier.height(12.dp))
    SectionCard {
        // Row numbers are list index + 1, so the ladder must already be in rank order. The spacer
        // goes only between rows, never after the last.
        ladder.forEachIndexed { index, entry ->
            LadderRow(position = index + 1, entry = entry)
            if (index != ladder.lastIndex) Spacer(Modifier.height(2.dp))
        }
    }
    Spacer(Modifier.height(14.dp))
    FootNote("Surnames are shortened to an initial. Only your class can see your position.")
}

@Composable
private fun LadderRow(position: Int, entry: LeaderboardEntry) {
    // The user's own row is the only one with a mint background. Its avatar switches to white so
    // it still stands out against that fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (entry.isYou) regenMint else Color.Transparent)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PositionLabel(position)
        Spacer(Modifier.width(6.dp))
        InitialsAvatar(entry.name, color = if (entry.isYou) Color.White else regenMint)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(entry.name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium, fontWeight = if (entry.isYou) FontWeight.Bold else FontWeight.Medium)
            Text(entry.detail, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        Text(entry.points.compactNumber(), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.width(10.dp))
        ChangeIndicator(entry.change)
    }
}

/** Team leaderboard, filterable by region. */
@Composable
private fun TeamLadder(state: ImpactState) {
    // Because this state lives inside TeamLadder, switching to the Individuals tab removes it from
    // composition and the filter is back to "All" on return.
    var region by remember { mutableStateOf("All") }
    val ladder = teamLadder(state)
    // This is -1 when no team is flagged as yours, and then the summary card is skipped entirely.
    val yourIndex = ladder.indexOfFirst { it.isYours }

    // "All" is the one value that turns filtering off; any other region must match a team's region
    // string exactly.
    val filtered = if (region == "All") ladder else ladder.filter { it.region == region }

    // Summary card for your class
    if (yourIndex >= 0) {
        // Everything in the card comes from the full ladder, so the card shows overall rank and
        // gap whatever region is selected.
        val yours = ladder[yourIndex]
        val position = yourIndex + 1
        val total = ladder.size
        // The gap compares against the team one place higher overall. At index 4 that is
        // ladder[3]; at index 0 getOrNull(-1) is null and the leading message is shown.
        YourPositionCard(
            position = position,
            total = total,
            points = yours.points,
            rank = state.earnedRank,
            subtitle = "${yours.team} · ${yours.school}",
            gapText = ladder.getOrNull(yourIndex - 1)?.let { "${it.points - yours.points} points behind ${it.team}" } ?: "Your class leads the board",
            useSchoolIcon = true,
        )
        Spacer(Modifier.height(20.dp))
    }

    // Region pills scroll sideways so a long region list never wraps or squeezes the row.
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
        // Selection is plain string equality between the pill label and the remembered region;
        // tapping a pill stores its label.
        teamRegions.forEach { FilterPill(it, region == it) { region = it } }
    }
    Spacer(Modifier.height(16.dp))

    SectionCard {
        // Each row's number is its index in the full ladder, so filtering keeps overall ranks. A
        // team seventh overall that is first in its region still shows 7.
        filtered.forEach { team ->
            TeamRow(position = ladder.indexOf(team) + 1, team = team)
            Spacer(Modifier.height(2.dp))
        }
        // The empty message is drawn inside the same card, so the card stays in place even when no
        // team matches.
        if (filtered.isEmpty()) {
            Text("No classes registered in $region yet.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
    Spacer(Modifier.height(16.dp))
    HowTeamsWork()
    Spacer(Modifier.height(14.dp))
    FootNote("Team scores are the sum of every member's logged items, so a big class doesn't win by size alone — the per-member average is shown on each row.")
}

@Composable
private fun TeamRow(position: Int, team: TeamEntry) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (team.isYours) regenMint else Color.Transparent)
            .padding(horizontal = 10.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PositionLabel(position)
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The name is bolded only on the user's own team, matching the individual ladder's
                // style.
                Text(team.team, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium, fontWeight = if (team.isYours) FontWeight.Bold else FontWeight.Medium)
                Spacer(Modifier.width(8.dp))
                // The region pill turns white on the highlighted row so it doesn't blend into the
                // mint background.
                Pill(team.region, containerColor = if (team.isYours) Color.White else regenMint)
            }
            Text(
                "${team.school} · ${team.members} members · ${team.points / team.members} avg",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Spacer(Modifier.width(8.dp))
        Text(team.points.compactNumber(), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.width(10.dp))
        ChangeIndicator(team.change)
    }
}

@Composable
private fun HowTeamsWork() {
    // Static explanatory text with no state; it appears only under the Teams tab.
    SectionCard {
        Text("How team leaderboards work", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(10.dp))
        Bullet("When you log an item you choose which class cohorts you're contributing to — your class is always included.")
        Bullet("A class's score adds the same points to every member's team, so your effort counts twice: for you and for your team.")
        Bullet("You can only see under-achieving rivals when an organisation opts into leaderboards — otherwise classes just see their own.")
    }
}

@Composable
private fun Bullet(text: String) {
    // Top alignment keeps the dot level with the first line when a bullet wraps onto several
    // lines.
    Row(modifier = Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.Top) {
        Text("·  ", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Shared summary card for both ladders, showing rank number, list size and subtitle, a badge, and
 * a mint strip with the gap text and the score. When useSchoolIcon is true a group icon replaces
 * the rank badge, and the rank argument is then unused. Callers build gapText themselves, so this
 * card does no ranking of its own.
 */
@Composable
private fun YourPositionCard(
    position: Int,
    total: Int,
    points: Int,
    rank: Rank,
    subtitle: String,
    gapText: String,
    useSchoolIcon: Boolean = false,
) {
    SectionCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // Position is printed with a leading hash, so a position of 3 reads "#3" in large
                // bold type.
                Text("#$position", color = MaterialTheme.colorScheme.primary, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                Text("of $total · $subtitle", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
            if (useSchoolIcon) {
                Icon(Icons.Filled.Groups, contentDescription = null, modifier = Modifier.size(44.dp), tint = regenGreen)
            } else {
                RankBadge(rank, size = 52.dp)
            }
        }
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(regenMint).padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(gapText, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                // Points go through compactNumber, the same formatting the ladder rows use for
                // scores.
                Text("${points.compactNumber()} points", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

@Composable
private fun PositionLabel(position: Int) {
    // Only positions 1, 2 and 3 get a medal colour; every other value maps to null and gets plain
    // text.
    val medal = when (position) { 1 -> tierGold; 2 -> tierSilver; 3 -> tierBronze; else -> null }
    // A fixed 30dp slot keeps avatars and names lined up down the list, whether the number has one
    // digit or two.
    Box(modifier = Modifier.width(30.dp), contentAlignment = Alignment.Center) {
        if (medal != null) {
            // RoundedCornerShape(50) is a percentage, so on the square 26dp box it draws a full
            // circle behind the number.
            Box(modifier = Modifier.size(26.dp).clip(RoundedCornerShape(50)).background(medal), contentAlignment = Alignment.Center) {
                Text("$position", color = Color.White, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold)
            }
        } else {
            Text("$position", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
private fun FootNote(text: String) {
    Row(verticalAlignment = Alignment.Top) {
        // The top padding is applied inside the fixed 15dp size, which shrinks and lowers the icon
        // to sit level with the first line of the note.
        Icon(Icons.Filled.Info, contentDescription = null, modifier = Modifier.size(15.dp).padding(top = 2.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.width(8.dp))
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
    }
}
