package com.example.regen.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private at top level, so only this file can use it.
 */
private data class Resource(val title: String, val subtitle: String, val icon: ImageVector)
