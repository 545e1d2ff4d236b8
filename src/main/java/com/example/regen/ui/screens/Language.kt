package com.example.regen.ui.screens

// A selectable language: code, label and native name.
private data class Language(val code: String, val label: String, val nativeName: String)
