/*
 * Holds a user's impact figures, each with a default, and derives a weekly progress fraction plus
 * a rank from the month's items avoided.
 */
package com.example.regen.data

data class ImpactState(
    val userName: String = "Eco Warrior",
    val rank: String = "Silver",
    val itemsRefusedToday: Int = 12,
    val dayStreak: Int = 3,
    val co2PreventedTodayKg: Double = 0.8,
    val weeklyGoal: Int = 60,
    val weeklyRefused: Int = 40,
    val itemsAvoidedMonth: Int = 1248,
    val co2ReducedMonthKg: Double = 32.5,
    val treesSavedMonth: Int = 18,
    val plasticSavedKg: Double = 2.3,
    val turtlesSaved: Int = 4,
    val plasticFreeDays: Int = 12,
    val teamName: String = "Class 10B",
    val schoolName: String = "Maple Grove Academy",
    val challengeDay: Int = 5,
    val challengeLength: Int = 14,
) {
    /**
     * Defaults give 40 / 60 ≈ 0.67; 90 / 60 would clamp to 1, and a goal of zero or less yields 0
     * rather than dividing by zero.
     */
    val weeklyProgress: Float
        get() = if (weeklyGoal > 0) (weeklyRefused.toFloat() / weeklyGoal).coerceIn(0f, 1f) else 0f

    /** Rank derived from total (month) items avoided. */
    val earnedRank: Rank get() = Rank.of(itemsAvoidedMonth)
}
