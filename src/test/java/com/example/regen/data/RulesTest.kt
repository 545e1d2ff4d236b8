/*
 * Checks pure rules in the data package: day counting across a daylight-saving change, rank
 * thresholds, the team ladder, and how the fixed event list splits by date and labels its
 * countdowns. The daylight-saving test swaps the JVM default time zone and restores it in finally,
 * so later tests see the original zone.
 */
package com.example.regen.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

class RulesTest {
    @Test
    fun daysUntilCountsADayThatLosesAnHourToDaylightSaving() {
        val saved = TimeZone.getDefault()
        try {
            val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
            // Clocks go forward an hour at 1:00 tomorrow and back six months later.
            TimeZone.setDefault(
                SimpleTimeZone(
                    0, "Test", tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH), 0, 3_600_000,
                    (tomorrow.get(Calendar.MONTH) + 6) % 12, 1, 0, 3_600_000,
                ),
            )
            // Ten calendar days ahead, spanning tomorrow's 23-hour day: elapsed time is 239 hours,
            // so truncating it over 24-hour days would give 9.
            val target = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
            // daysUntil takes a 1-based month, hence the +1 on Calendar's 0-based MONTH.
            assertEquals(10, daysUntil(target.get(Calendar.YEAR), target.get(Calendar.MONTH) + 1, target.get(Calendar.DAY_OF_MONTH)))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun aCountBelowEveryThresholdEarnsTheFirstTier() {
        // A negative count still maps to SEEDLING, both directly and through earnedRank.
        assertEquals(Rank.SEEDLING, Rank.of(-3))
        assertEquals(Rank.SEEDLING, ImpactState(itemsAvoidedMonth = -3).earnedRank)
        assertEquals(Rank.BRONZE, Rank.of(250))
        // There is no tier after PLATINUM.
        assertEquals(null, Rank.after(Rank.PLATINUM))
    }

    @Test
    fun teamLadderMarksOnlyTheUsersClassWithTheirItemsAdded() {
        val ladder = teamLadder(ImpactState(teamName = "Class 9C", itemsAvoidedMonth = 5_000))
        val yours = ladder.single { it.isYours }
        assertEquals("Class 9C", yours.team)
        // 20,740 is the listed points for Class 9C plus these 5,000 items.
        assertEquals(20_740, yours.points)
        // The user's entry comes first on this ladder.
        assertEquals(yours, ladder.first())
        // A team name absent from the ladder marks no entry as the user's.
        assertTrue(teamLadder(ImpactState(teamName = "No such class")).none { it.isYours })
    }

    @Test
    fun eventsSplitIntoUpcomingAndPastWithTheirTotals() {
        // Every listed event is dated 2026, before today.
        assertTrue(upcomingEvents.isEmpty())
        assertEquals(listOf("Reusables Pop-Up Market", "Global Goals Week", "Riverside Clean-Up", "Mountain Clean-Up"), pastEvents.map { it.title })
        assertEquals(listOf(4, 6, 80), listOf(eventsRunSoFar, volunteersSoFar, itemsCollectedSoFar))
        assertTrue(itemsCollectedSoFarIsMinimum)
        // Offsets of 20 days read as whole weeks, 2, and negative offsets read as past.
        assertEquals(
            listOf("Today", "Tomorrow", "in 3 days", "in 2 weeks", "Yesterday", "3 days ago", "2 weeks ago"),
            listOf(0, 1, 3, 20, -1, -3, -20).map(::countdownLabel),
        )
    }
}
