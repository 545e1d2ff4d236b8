package com.example.regen.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private at top level, so only this file can use it.
 */
private data class Slide(val icon: ImageVector, val title: String, val body: String)
