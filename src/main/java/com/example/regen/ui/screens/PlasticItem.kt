package com.example.regen.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

/** A disposable plastic with refused and used counts. */
private data class PlasticItem(val label: String, val icon: ImageVector, var refused: Int, var used: Int)
