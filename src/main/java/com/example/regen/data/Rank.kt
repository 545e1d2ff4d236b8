package com.example.regen.data

import androidx.compose.ui.graphics.Color
import com.example.regen.ui.theme.tierBronze
import com.example.regen.ui.theme.tierGold
import com.example.regen.ui.theme.tierPlatinum
import com.example.regen.ui.theme.tierSeedling
import com.example.regen.ui.theme.tierSilver

/** Rank tiers, each reached once the items count meets its threshold. */
enum class Rank(val label: String, val threshold: Int, val color: Color) {
    /**
     * Keep tiers in ascending threshold order, since of() takes the last tier reached and after()
     * steps by ordinal. A count below every threshold, negative included, earns SEEDLING.
     */
    SEEDLING("Seedling", 0, tierSeedling),
    BRONZE("Bronze", 250, tierBronze),
    SILVER("Silver", 750, tierSilver),
    GOLD("Gold", 1500, tierGold),
    PLATINUM("Platinum", 3000, tierPlatinum),
    ;

    companion object {
        /** The rank earned for [items] avoided — the highest tier whose threshold is reached. */
        fun of(items: Int): Rank = entries.lastOrNull { items >= it.threshold } ?: SEEDLING

        /** The next tier up, or null at the top. */
        fun after(rank: Rank): Rank? = entries.getOrNull(rank.ordinal + 1)
    }
}
