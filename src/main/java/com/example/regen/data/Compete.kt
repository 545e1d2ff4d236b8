/*
 * Builds leaderboard data from two fixed sample lists and the user's ImpactState. It produces an
 * individual ladder with the user inserted and a team ladder with the user's monthly items added
 * to their team's points. It also supplies rank progress, the weekly challenge and a share text.
 * Each ladder is rebuilt and sorted on every call, so nothing is cached and results follow the
 * state passed in. Date helpers turn a calendar date into a whole-day count from today, and that
 * count into a plain-language label.
 */
package com.example.regen.data

/**
 * Fixed peer list; individualLadder appends the user and sorts, so the order here only matters for
 * ties.
 */
private val peerEntries = listOf(
    LeaderboardEntry("Mei L.", "Class 10B", 2140, 1),
    LeaderboardEntry("Aaron T.", "Class 11A", 1985, 2),
    LeaderboardEntry("Sofia R.", "Class 10B", 1870, -1),
    LeaderboardEntry("Kai W.", "Class 9C", 1655, 0),
    LeaderboardEntry("Hannah C.", "Class 11A", 1490, 3),
    LeaderboardEntry("Jun P.", "Class 10A", 1355, -2),
    LeaderboardEntry("Elise M.", "Class 9C", 1180, 1),
    LeaderboardEntry("Daniel K.", "Class 12B", 1075, -1),
    LeaderboardEntry("Priya S.", "Class 10A", 980, 4),
    LeaderboardEntry("Marcus O.", "Class 11C", 910, 0),
    LeaderboardEntry("Yuki N.", "Class 9A", 845, -3),
    LeaderboardEntry("Chloe B.", "Class 12A", 790, 2),
    LeaderboardEntry("Ravi D.", "Class 10C", 720, -1),
    LeaderboardEntry("Nina F.", "Class 11B", 665, 1),
    LeaderboardEntry("Tom H.", "Class 9B", 610, 0),
)

/**
 * Listed out of point order (Class 11A outscores Class 10B), and teamLadder sorts after adding the
 * user's points. Team names are distinct, so at most one entry can match state.teamName.
 */
private val teamEntries = listOf(
    TeamEntry("Class 10B", "Taipei American School", "Taiwan", 16_200, 24, 2),
    TeamEntry("Class 11A", "Taipei American School", "Taiwan", 17_650, 26, -1),
    TeamEntry("Grade 10 Green", "Singapore American School", "Singapore", 16_980, 28, 3),
    TeamEntry("Class 9C", "Taipei European School", "Taiwan", 15_740, 22, 0),
    TeamEntry("Year 11 Eco", "Dulwich College Shanghai", "China", 14_890, 25, 1),
    TeamEntry("Sophomore B", "Shanghai American School", "China", 13_710, 27, -2),
    TeamEntry("Class 10A", "Kaohsiung American School", "Taiwan", 12_960, 21, 4),
    TeamEntry("Grade 11 Blue", "United World College SEA", "Singapore", 12_140, 30, -1),
    TeamEntry("Eco Club", "Hsinchu International School", "Taiwan", 11_480, 18, 0),
    TeamEntry("Class 12B", "Seattle Prep", "USA", 10_930, 23, 2),
    TeamEntry("Grade 9 Leaf", "Nanjing International School", "China", 10_250, 24, -3),
    TeamEntry("Green Team", "Portland High School", "USA", 9_640, 20, 1),
    TeamEntry("Class 11C", "Anglo-Chinese School", "Singapore", 9_120, 26, 0),
    TeamEntry("Class 9A", "Taichung International School", "Taiwan", 8_570, 19, -1),
    TeamEntry("Sustainability Crew", "Bay Area Prep", "USA", 8_040, 22, 1),
)

/** Every region present in the data, for the filter. "All" first. */
val teamRegions = listOf("All") + teamEntries.map { it.region }.distinct()

/** Progress through the current rank, as a fraction in [0, 1]; 1 at the top rank. */
fun rankProgress(items: Int): Float {
    val cur = Rank.of(items)
    // A null from Rank.after means the top rank, which is reported as full progress.
    val nxt = Rank.after(cur) ?: return 1f
    val span = nxt.threshold - cur.threshold
    // Fraction of the span between thresholds; for example, with thresholds 100 and 250, 175 items
    // gives 75 / 150 = 0.5.
    return ((items - cur.threshold).toFloat() / span).coerceIn(0f, 1f)
}

fun itemsToNextRank(items: Int): Int? {
    // Null at the top rank, where there is no next threshold.
    val nxt = Rank.after(Rank.of(items)) ?: return null
    // Clamped so the count is never negative.
    return (nxt.threshold - items).coerceAtLeast(0)
}

fun individualLadder(state: ImpactState): List<LeaderboardEntry> {
    // The user's monthly item count is their score on this ladder.
    val you = LeaderboardEntry(state.userName, "You", state.itemsAvoidedMonth, isYou = true)
    // sortedByDescending is stable and the user is appended last, so on a tie the user ranks below
    // the peer; for example, 1870 places after Sofia R.
    return (peerEntries + you).sortedByDescending { it.points }
}

/**
 * 1-based position; the whole ladder is rebuilt on each call.
 */
fun yourPosition(state: ImpactState): Int =
    individualLadder(state).indexOfFirst { it.isYou } + 1

fun teamLadder(state: ImpactState): List<TeamEntry> {
    return teamEntries.map {
        // Teams are matched by exact name; if none matches, the list comes back sorted with no
        // entry marked isYours.
        if (it.team == state.teamName) it.copy(points = it.points + state.itemsAvoidedMonth, isYours = true)
        else it
    }.sortedByDescending { it.points }
}

/**
 * Only the current day and the length come from state; the title, text and other figures are
 * fixed.
 */
fun currentChallenge(state: ImpactState): WeeklyChallenge =
    WeeklyChallenge(
        "14-Day Plastic-Free", "Refuse every single-use item you're offered. Log it daily to keep your place.",
        14, "days",
        state.challengeDay, state.challengeLength, 312,
    )

fun shareMessage(state: ImpactState): String = buildString {
    append("I've refused ${state.itemsAvoidedMonth} single-use plastic items with REGEN — ")
    // String.format without a locale uses the default locale, so the decimal separator follows the
    // device setting.
    append("that's ${"%.1f".format(state.plasticSavedKg)} kg of plastic and ")
    append("${"%.1f".format(state.co2ReducedMonthKg)} kg of CO₂ kept out of the environment.\n\n")
    // Calls yourPosition, so the individual ladder is rebuilt just to get the rank number.
    append("${state.earnedRank.label} rank, #${yourPosition(state)} in ${state.teamName}. ")
    append("Think you can beat that? Join ${state.teamName} on REGEN.")
}

/**
 * Mutates the receiver in place and returns it, with the time of day zeroed.
 */
private fun java.util.Calendar.midnight(): java.util.Calendar = apply {
    set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
    set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
}

fun daysUntil(year: Int, month: Int, day: Int): Int {
    val today = java.util.Calendar.getInstance().midnight()
    // month is 1-based here while Calendar's is 0-based; set leaves the zeroed time fields alone,
    // so both calendars sit at midnight.
    val target = java.util.Calendar.getInstance().midnight().apply { set(year, month - 1, day) }
    // Positive for future dates and negative for past ones; for example, tomorrow gives 86,400,000
    // ms, which rounds to 1.
    val diff = target.timeInMillis - today.timeInMillis
    // Rounded to whole days, so a span that crosses a daylight-saving change (23 or 25 hours in
    // one day) still counts that day.
    return Math.round(diff / 86_400_000.0).toInt()
}

/** Plain-language timing: "Today", "in 3 days", "in 2 weeks" — not a clock. */
fun countdownLabel(days: Int): String = when {
    days == 0 -> "Today"
    days == 1 -> "Tomorrow"
    days in 2..13 -> "in $days days"
    // Whole weeks, rounded down: 14 to 20 days read as 'in 2 weeks', and 21 as 'in 3 weeks'.
    days >= 14 -> "in ${days / 7} weeks"
    // Past dates mirror the future ones: -2 to -13 give 'N days ago', and anything earlier falls
    // to the else branch, which negates before dividing, so -20 gives '2 weeks ago'.
    days == -1 -> "Yesterday"
    days in -13..-2 -> "${-days} days ago"
    else -> "${-days / 7} weeks ago"
}
