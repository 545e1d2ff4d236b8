/*
 * Drives AuthViewModel and RegenViewModel against the in-memory FirebaseAuth and Firestore, which
 * keep one instance each for the whole process, so accounts and documents outlive each test. The
 * @Before hook signs out first, and every step that waits on a service result runs idle() before
 * asserting.
 */
package com.example.regen.data

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Sign-in and cloud sync through the view models, on the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A random address per test instance, since a repeated signUp on an address already held by
     * the shared service would fail as taken.
     */
    private val email = "${UUID.randomUUID()}@example.com"

    @Before
    fun signedOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Runs everything posted to the main looper, which is where snapshot listeners hear.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun signUpThenLogInAgain() {
        val auth = AuthViewModel(app)
        auth.signUp("Ana", email, "secret1")
        idle()
        assertTrue(auth.getLoggedIn())
        assertEquals("Ana", FirebaseAuth.getInstance().currentUser?.displayName)
        auth.logout()
        assertFalse(auth.getLoggedIn())
        auth.login(email, "secret1")
        // Loading stays true until idle() runs, so the login result arrives only through the main
        // looper.
        assertTrue(auth.getLoading())
        idle()
        assertTrue(auth.getLoggedIn())
        assertFalse(auth.getLoading())
    }

    @Test
    fun wrongPasswordAndTakenEmailShowTheServicesError() {
        val auth = AuthViewModel(app)
        auth.signUp("Ana", email, "secret1")
        idle()
        auth.logout()
        auth.login(email, "not-it")
        idle()
        assertFalse(auth.getLoggedIn())
        // The view model shows the service's exception message as its error text, here the stub's
        // wording.
        assertEquals("The password is wrong.", auth.getAuthError())
        auth.signUp("Ann", email, "secret2")
        idle()
        assertEquals("An account already exists for $email.", auth.getAuthError())
        auth.clearError()
        // A blank email is rejected before any service call, since the error is set with no
        // idle().
        auth.login(" ", "secret1")
        assertEquals("Enter your email and password.", auth.getAuthError())
    }

    @Test
    fun stateIsSeededWrittenAndReadBackForTheSameUser() {
        // Leaves Cleo signed in, so both view models below read and write that user's document.
        AuthViewModel(app).signUp("Cleo", email, "secret1")
        idle()
        val first = RegenViewModel(app)
        // The name check after this idle() shows that a new user's state is seeded from the
        // sign-up display name.
        idle()
        assertEquals("Cleo", first.state.userName)
        first.logRefusals(5)
        // next reads back 40.3 and first.state equals it, so the value is rounded to one decimal
        // on its way through.
        first.replaceState(first.state.copy(co2ReducedMonthKg = 40.26))
        idle()
        val next = RegenViewModel(app)
        idle()
        assertEquals(first.state, next.state)
        assertEquals(1253, next.state.itemsAvoidedMonth)
        assertEquals(40.3, next.state.co2ReducedMonthKg, 0.0)
    }
}
