/*
 * Lists three top-level stages: onboarding, login and the app.
 */
package com.example.regen

internal enum class RootScreen {
    Onboarding, Login, App
}
