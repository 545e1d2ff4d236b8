package com.example.regen.ui.theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Brand colours; regen_green and regen_cream in res/values are the same two. */
val regenGreen = Color(0xFF2E7D4F)
val regenGreenDark = Color(0xFF1B5E3A)
val regenMint = Color(0xFFE2F2E8)
val regenCoral = Color(0xFFD9534F)
private val regenCream = Color(0xFFF7F4EA)

/** Rank tier colours, dark enough to carry white text. */
val tierSeedling = Color(0xFF5E9E4A)
val tierBronze = Color(0xFFA0612B)
val tierSilver = Color(0xFF7D8A93)
val tierGold = Color(0xFFB8860B)
val tierPlatinum = Color(0xFF4F7F95)

private val regenColors = lightColorScheme(
    primary = regenGreen,
    onPrimary = Color.White,
    secondary = regenGreenDark,
    tertiary = regenGreenDark,
    background = regenCream,
    onBackground = Color(0xFF1C2B22),
    surface = Color.White,
    onSurface = Color(0xFF1C2B22),
    onSurfaceVariant = Color(0xFF56655C),
    error = regenCoral,
)

/** The app's MaterialTheme, on a cream background. */
@Composable
fun RegenTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = regenColors) {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background, content = content)
    }
}
