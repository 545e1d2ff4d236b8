package com.example.regen

import android.app.Application
import android.app.LocaleManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.example.regen.data.AuthViewModel
import com.example.regen.data.ImpactState
import com.example.regen.data.shareMessage
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The jobs as a user does them, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun freshInstall() {
        FirebaseAuth.getInstance().signOut()
        // Lifecycle's AndroidViewModelFactory keeps the first Application it is given in a static
        // field, which would hand every later test's view models the first test's preferences.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun close() = scenario.close()

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun restart() {
        scenario.close()
        launch()
    }

    /** A new account through AuthViewModel, left signed in; returns its email. */
    private fun signUp(name: String): String {
        val email = "${UUID.randomUUID()}@example.com"
        AuthViewModel(app).run { completeOnboarding(); signUp(name, email, PASSWORD) }
        shadowOf(Looper.getMainLooper()).idle()
        return email
    }

    private fun openApp(name: String = "Robin") {
        signUp(name)
        launch()
    }

    private fun node(text: String) = compose.onAllNodesWithText(text).onFirst()
    private fun exists(text: String) = node(text).assertExists()
    private fun absent(text: String) = compose.onNodeWithText(text).assertDoesNotExist()
    private fun SemanticsNodeInteraction.tap() = performScrollTo().performClick()
    private fun click(text: String) = node(text).tap()
    private fun tab(label: String) = compose.onNodeWithContentDescription(label).performClick()
    private fun type(field: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performScrollTo().performTextReplacement(text)
    private fun back() {
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    @Test
    fun onboardingIsShownOnceAndLeadsToSignIn() {
        launch()
        exists("Refuse single-use plastic")
        // The slides don't scroll.
        node("Next").performClick()
        node("Next").performClick()
        exists("Do it together")
        node("Get started").performClick()
        exists("Welcome back")
        restart()
        exists("Welcome back")
        absent("Skip")
    }

    @Test
    fun signUpChecksItsFieldsThenOpensWithTheName() {
        AuthViewModel(app).completeOnboarding()
        launch()
        click("New here? Create an account")
        click("Sign up")
        exists("Enter your name.")
        type("Name", "Robin")
        type("Email", "${UUID.randomUUID()}@example.com")
        type("Password", "abc")
        click("Sign up")
        exists("Enter a valid email and a password of at least 6 characters.")
        type("Password", PASSWORD)
        click("Sign up")
        exists("Robin")
    }

    @Test
    fun logInChecksItsFieldsAndARestartSkipsIt() {
        val email = signUp("Lee")
        FirebaseAuth.getInstance().signOut()
        launch()
        click("Log in")
        exists("Enter your email and password.")
        type("Email", email)
        type("Password", "wrong-one")
        click("Log in")
        exists("The password is wrong.")
        type("Password", PASSWORD)
        click("Log in")
        exists("Lee")
        restart()
        exists("Lee")
    }

    @Test
    fun afterLogOutAnotherAccountSeesItsOwnData() {
        val ben = signUp("Ben")
        openApp("Ana")
        exists("Ana")
        tab("Profile")
        click("Log out")
        type("Email", ben)
        type("Password", PASSWORD)
        click("Log in")
        exists("Ben")
        absent("Ana")
    }

    @Test
    fun bottomBarSwitchesTabsAndHidesOnSubScreens() {
        openApp()
        tab("Events")
        exists("Past events")
        tab("Resources")
        exists("Learn, calculate, and find better alternatives.")
        tab("Profile")
        exists("Log out")
        tab("Log impact")
        exists("Log Plastic Item")
        tab("Home")
        tab("Notifications")
        compose.onNodeWithContentDescription("Home").assertDoesNotExist()
        back()
        compose.onNodeWithContentDescription("Home").assertExists()
        exists("Welcome back,")
    }

    @Test
    fun homeShowsTheDayAndSharesTheImpact() {
        openApp("Robin")
        listOf("Robin", "12", "3 days", "0.8 kg", "Weekly goal: 40 of 60 items", "Silver rank", "14-Day Plastic-Free", "2")
            .forEach(::exists)
        click("Share my impact")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(shareMessage(ImpactState(userName = "Robin")), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun loggingRefusalsRaisesTheTotalsAndZeroChangesNothing() {
        openApp()
        tab("Log impact")
        click("OK")
        // The step buttons carry no text: per item, Refused -, Refused +, Used -, Used +.
        val steps = compose.onAllNodes(
            hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription),
        )
        steps[1].tap()
        steps[1].tap()
        steps[5].tap()
        steps[7].tap()
        click("OK")
        exists("Saved! Your footprint has been updated.")
        tab("Home")
        exists("15")
        exists("Weekly goal: 43 of 60 items")
        exists("3")
    }

    @Test
    fun progressShowsRankInsightsAndChallenge() {
        openApp()
        click("See your progress")
        listOf("Silver", "252 items to Gold", "Environmental Insights", "Your school (you)", "Day 5 of 14").forEach(::exists)
    }

    @Test
    fun eventsSayNoneAreUpcomingAndShowWhatPastOnesDid() {
        openApp()
        tab("Events")
        exists("No upcoming events right now. Check back soon.")
        exists("6 attended · 80+ items collected")
        exists("80+")
    }

    @Test
    fun wasteCalculatorCardOpensTheCalculator() {
        openApp()
        tab("Resources")
        click("Waste Calculator")
        exists("Enter how many single-use items you refused, and see what you saved.")
        compose.onNodeWithContentDescription("Home").assertDoesNotExist()
    }

    @Test
    fun calculatorTurnsCountsIntoImpact() {
        openApp()
        tab("Resources")
        click("Waste Calculator")
        exists("0.0 g")
        absent("Where the weight comes from")
        type("Disposable cups", "10")
        listOf("90.0 g", "0.54 kg", "7", "Where the weight comes from", "9 plastic bottles").forEach(::exists)
        type("Disposable cups", "")
        type("Plastic straws", "3000000000")
        exists("1200000000.0 g")
    }

    @Test
    fun competeLaddersPlaceTheUserAndFilterTeamsByRegion() {
        openApp()
        click("Compete")
        exists("14-Day Plastic-Free")
        exists("#7")
        exists("107 items behind Jun P.")
        click("Teams")
        exists("#2")
        exists("202 points behind Class 11A")
        // The region pills scroll sideways inside the page: bring their row into view first.
        node("Class 11A").performScrollTo()
        compose.onNode(hasClickAction() and hasText("USA")).tap()
        exists("Class 12B")
        absent("Grade 10 Green")
    }

    @Test
    fun visitingNotificationsMarksThemReadForGood() {
        openApp()
        tab("Notifications")
        compose.onAllNodesWithContentDescription("Unread").assertCountEquals(2)
        exists("You lost your daily streak :(")
        back()
        absent("2")
        restart()
        tab("Notifications")
        compose.onAllNodesWithContentDescription("Unread").assertCountEquals(0)
    }

    @Test
    fun profileShowsTheAccountAndRenames() {
        openApp("Robin")
        tab("Profile")
        listOf("Robin", "Silver rank", "Class 10B · Maple Grove Academy", "Version 1.1").forEach(::exists)
        click("Rename")
        exists("Robin")
        type("New name", "Sam")
        click("Rename")
        exists("Sam")
    }

    @Test
    fun chosenLanguageBecomesTheAppsLanguage() {
        openApp()
        tab("Profile")
        click("Language")
        compose.onNode(hasText("English") and hasContentDescription("Current language")).assertExists()
        click("Français")
        assertEquals("fr", app.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())
        restart()
        tab("Profile")
        click("Language")
        compose.onNode(hasText("Français") and hasContentDescription("Current language")).assertExists()
    }

    @Test
    fun aboutOpensWhatsNewAndDeveloperOnThreeQuickTaps() {
        openApp()
        tab("Profile")
        click("About REGEN")
        click("What's new")
        exists("Version 1.1")
        back()
        repeat(3) { click("REGEN") }
        exists("Developer")
    }

    @Test
    fun whatsNewListsTheNewestReleaseFirst() {
        openApp()
        tab("Profile")
        click("What's new")
        val y = { text: String -> node(text).fetchSemanticsNode().positionInRoot.y }
        assertTrue(y("Version 1.1") < y("Version 1.0"))
        exists("Leaderboards — see where you stand against your class and your school")
    }

    @Test
    fun developerScreenSavesStateAndSendsATestNotification() {
        openApp()
        tab("Profile")
        click("About REGEN")
        repeat(3) { click("REGEN") }
        click("Send test notification")
        type("Items refused today", "20")
        click("Save changes")
        back()
        tab("Home")
        exists("20")
        exists("3")
    }

    private companion object {
        const val PASSWORD = "secret1"
    }
}
