/*
 * Defines the notification categories as a fixed set, pairing each with a Material icon and a flag
 * saying whether it is good news.
 */
package com.example.regen.data

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.HeartBroken
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.Pets
import androidx.compose.ui.graphics.vector.ImageVector

/** Notification categories — each with its icon and whether it is good news. */
enum class NotiType(val icon: ImageVector, val good: Boolean) {
    MEDAL(Icons.Filled.EmojiEvents, good = true),
    STREAK(Icons.Filled.LocalFireDepartment, good = true),
    TURTLE(Icons.Filled.Pets, good = true),
    /**
     * This is the only category marked as bad news; every other entry has good = true.
     */
    STREAK_LOST(Icons.Filled.HeartBroken, good = false),
    GENERAL(Icons.Filled.Campaign, good = true),
}
