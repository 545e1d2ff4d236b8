/*
 * Tracks sign-in and onboarding state for the UI, backing each flag with Compose state so that
 * screens reading the getters recompose when it changes. Login and sign-up check their input
 * locally, set the loading flag, then call Firebase Authentication. The completion callback clears
 * loading and records either success or Firebase's error message. Onboarding is stored in private
 * shared preferences. The logged-in flag is seeded from Firebase's current user at construction,
 * and after that only this class changes it.
 */
package com.example.regen.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest

/**
 * Onboarding gate plus Firebase Authentication (email + password).
 */
class AuthViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Holds only the onboarding flag, under KEY_ONBOARDED.
     */
    private val prefs: SharedPreferences = app.getSharedPreferences("regen_auth", Context.MODE_PRIVATE)
    private val auth: FirebaseAuth = FirebaseAuth.getInstance()

    fun getLoggedIn(): Boolean = loggedInState.value
    private fun setLoggedIn(v: Boolean) { loggedInState.value = v }
    /**
     * Starts true when Firebase already has a signed-in user, so an existing session is reflected
     * without any login call.
     */
    private val loggedInState = mutableStateOf(auth.currentUser != null)

    fun getHasOnboarded(): Boolean = hasOnboardedState.value
    private fun setHasOnboarded(v: Boolean) { hasOnboardedState.value = v }
    /**
     * Read once at construction; completeOnboarding keeps this state and the stored value in step.
     */
    private val hasOnboardedState = mutableStateOf(prefs.getBoolean(KEY_ONBOARDED, false))

    fun getLoading(): Boolean = loadingState.value
    private fun setLoading(v: Boolean) { loadingState.value = v }
    private val loadingState = mutableStateOf(false)

    fun getAuthError(): String? = authErrorState.value
    private fun setAuthError(v: String?) { authErrorState.value = v }
    private val authErrorState = mutableStateOf<String?>(null)

    fun login(email: String, password: String) {
        // Blank input fails fast with a message and never reaches Firebase or turns on loading.
        if (email.isBlank() || password.isBlank()) { setAuthError("Enter your email and password."); return }
        setLoading(true); setAuthError(null)
        // The email is trimmed but the password is sent as typed, so leading or trailing spaces in
        // a password are kept.
        auth.signInWithEmailAndPassword(email.trim(), password)
            .addOnCompleteListener { task ->
                setLoading(false)
                // Loading is cleared before the branch, so it drops on both success and failure.
                if (task.isSuccessful) { setLoggedIn(true) }
                else { setAuthError(task.exception?.localizedMessage ?: "Login failed.") }
            }
    }

    fun signUp(name: String, email: String, password: String) {
        if (name.isBlank()) { setAuthError("Enter your name."); return }
        // Passwords under 6 characters are rejected locally; for example, 'abc12' (5 characters)
        // sets this message without any network call.
        if (email.isBlank() || password.length < 6) { setAuthError("Enter a valid email and a password of at least 6 characters."); return }
        setLoading(true); setAuthError(null)
        auth.createUserWithEmailAndPassword(email.trim(), password)
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) { setLoading(false); setAuthError(task.exception?.localizedMessage ?: "Sign up failed."); return@addOnCompleteListener }
                val profile = UserProfileChangeRequest.Builder()
                    .setDisplayName(name.trim()).build()
                // The user counts as logged in once the display-name update finishes, whether or
                // not it succeeded, because the task result is not checked.
                auth.currentUser?.updateProfile(profile)?.addOnCompleteListener {
                    setLoading(false); setLoggedIn(true)
                } ?: run {
                    // Runs when there is no current user, so loading is still cleared and the flag
                    // is still set.
                    setLoading(false); setLoggedIn(true)
                }
            }
    }

    fun clearError() { setAuthError(null) }
    /**
     * Updates the in-memory state and writes the preference asynchronously with apply.
     */
    fun completeOnboarding() { setHasOnboarded(true); prefs.edit().putBoolean(KEY_ONBOARDED, true).apply() }
    /**
     * Signs out of Firebase and clears the flag; the onboarding flag is left untouched, so
     * onboarding stays complete.
     */
    fun logout() { auth.signOut(); setLoggedIn(false) }

    private companion object {
        const val KEY_ONBOARDED = "hasOnboarded"
    }
}
