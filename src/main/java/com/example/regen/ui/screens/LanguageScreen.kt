package com.example.regen.ui.screens

import android.app.LocaleManager
import android.os.LocaleList
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.example.regen.ui.components.BackHeader
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding
import java.util.Locale

private val languages = listOf(
    Language("en", "English", "English"),
    Language("zh-TW", "Chinese (Traditional)", "繁體中文"),
    Language("fr", "French", "Français"),
    Language("ja", "Japanese", "日本語"),
)

/** Sets the app's language through Android's per-app language setting, which the system keeps. */
@Composable
fun LanguageScreen(onBack: () -> Unit) {
    val localeManager = LocalContext.current.getSystemService(LocaleManager::class.java)!!
    // With no app language chosen yet, the device's language is the current one.
    var current by remember {
        mutableStateOf(localeManager.applicationLocales.get(0)?.toLanguageTag() ?: Locale.getDefault().language)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding),
    ) {
        BackHeader("Language", onBack)
        Spacer(Modifier.height(16.dp))
        SectionCard {
            languages.forEach { language ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            localeManager.applicationLocales = LocaleList.forLanguageTags(language.code)
                            current = language.code
                        }
                        .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(language.nativeName, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
                        Text("${language.label} · ${language.code}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
                    }
                    if (language.code == current) {
                        Icon(Icons.Filled.Check, contentDescription = "Current language", tint = MaterialTheme.colorScheme.primary)
                    }
                }
            }
        }
    }
}

// A selectable language: code, label and native name.
private data class Language(val code: String, val label: String, val nativeName: String)
