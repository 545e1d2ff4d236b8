/*
 * Immutable notification record: title, time label, type, and a read flag defaulting to false.
 */
package com.example.regen.data

data class AppNotification(val title: String, val timeLabel: String, val type: NotiType, val read: Boolean = false)
