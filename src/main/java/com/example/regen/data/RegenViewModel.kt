/*
 * Keeps the user's impact numbers in a Compose-observable ImpactState that mirrors a Firestore
 * document under "users". It also keeps a notification list that is saved as JSON in shared
 * preferences. A snapshot listener replaces the state whenever that document changes, and it
 * creates the document from the current state if the document does not exist yet. Local changes go
 * through update, which sets the state first and then writes every mapped field. Each method that
 * changes the notification list then calls persistNotifications to save the full list. If nobody
 * is signed in when the ViewModel is built, every Firestore step is skipped and the state stays in
 * memory.
 */
package com.example.regen.data

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import org.json.JSONArray
import org.json.JSONObject

class RegenViewModel(app: Application) : AndroidViewModel(app) {
    private val prefs = app.getSharedPreferences("regen_demo", android.content.Context.MODE_PRIVATE)

    /**
     * Looked up once, at construction. A sign-in that happens later does not attach this ViewModel
     * to a document.
     */
    private val userDoc = FirebaseAuth.getInstance().currentUser?.uid?.let {
        FirebaseFirestore.getInstance().collection("users").document(it)
    }
    var state by mutableStateOf(ImpactState())
        private set
    private var listener: ListenerRegistration? = null

    /**
     * A listener error is dropped, so the screen keeps the last state it had.
     */
    init {
        userDoc?.let { doc ->
            listener = doc.addSnapshotListener { snapshot, error ->
                if (error != null) return@addSnapshotListener
                if (snapshot != null && snapshot.exists()) {
                    // The remote copy wins over local state. Writes made through update come back
                    // here too, and are parsed with doubles rounded to one decimal.
                    state = snapshot.toImpactState()
                } else if (snapshot != null && !snapshot.exists()) {
                    // No Firestore doc for this user yet: seed it with the current state,
                    // carrying over the signed-in display name if there is one.
                    val seedName = FirebaseAuth.getInstance().currentUser?.displayName
                        ?.takeIf { it.isNotBlank() } ?: state.userName
                    val seeded = state.copy(userName = seedName)
                    state = seeded
                    // Writes the seeded state, so the next snapshot finds the document.
                    doc.set(seeded.toMap())
                }
            }
        }
    }

    /**
     * Declared after init, but prefs is initialised first because property initialisers and init
     * blocks run top to bottom. The list is read from storage only once.
     */
    private val _notifications = loadNotifications()

    val notifications: SnapshotStateList<AppNotification> get() = _notifications

    override fun onCleared() {
        listener?.remove()
    }

    /**
     * Counted fresh on each read, so it follows every change to the list.
     */
    val unreadCount: Int get() = _notifications.count { !it.read }

    /**
     * A count of zero or less is ignored, so the totals never go down. The leaderboard position is
     * taken before and after the new state. Each new notification goes in at index 0, so when all
     * three are added the newest order is: leaderboard, rank, refusal.
     */
    fun logRefusals(count: Int) {
        if (count <= 0) return
        val old = state
        val new = old.copy(
            itemsRefusedToday = old.itemsRefusedToday + count,
            weeklyRefused = old.weeklyRefused + count,
            itemsAvoidedMonth = old.itemsAvoidedMonth + count
        )
        val rankBefore = yourPosition(old)
        val rankAfter = yourPosition(new)
        update(new)
        // A count of 1 gives "item" and a count of 3 gives "items".
        _notifications.add(0, AppNotification("Nice! You refused $count single-use item${if (count == 1) "" else "s"}.", "Just now", NotiType.MEDAL))
        if (new.earnedRank != old.earnedRank) _notifications.add(0, AppNotification("You reached ${new.earnedRank.label} rank!", "Just now", NotiType.MEDAL))
        // A smaller position number is better, so going from 5 to 3 counts as moving up.
        if (rankAfter < rankBefore) _notifications.add(0, AppNotification("You moved up to #$rankAfter on the leaderboard", "Just now", NotiType.STREAK))
        persistNotifications()
    }

    /**
     * Replaces every field and writes the whole state to Firestore.
     */
    fun replaceState(newState: ImpactState) {
        update(newState)
    }

    fun updateName(newName: String) {
        // Blank names are rejected, and surrounding spaces are trimmed before saving.
        if (newName.isBlank()) return
        update(state.copy(userName = newName.trim()))
    }

    fun pushTestNotification() {
        val starters = listOf(
            AppNotification("You earned a new medal!", "Just now", NotiType.MEDAL),
            AppNotification("You've saved another turtle", "Just now", NotiType.TURTLE),
            AppNotification("You're on a streak — keep it going!", "Just now", NotiType.STREAK),
            AppNotification("Reminder: log today's items", "Just now", NotiType.GENERAL)
        )
        // Puts one starter chosen at random at the top and saves it.
        _notifications.add(0, starters.random())
        persistNotifications()
    }

    fun markAllUnread() {
        var changed = false
        for (i in _notifications.indices) {
            if (_notifications[i].read) {
                _notifications[i] = _notifications[i].copy(read = false)
                changed = true
            }
        }
        // Saves only if at least one entry actually changed.
        if (changed) persistNotifications()
    }

    fun markNotificationsRead() {
        var changed = false
        for (i in _notifications.indices) {
            if (!_notifications[i].read) {
                _notifications[i] = _notifications[i].copy(read = true)
                changed = true
            }
        }
        if (changed) persistNotifications()
    }

    /**
     * The state is set before the write, so the UI updates even without a user document. set()
     * without merge replaces the stored document with exactly these fields.
     */
    private fun update(newState: ImpactState) {
        state = newState
        userDoc?.set(newState.toMap())
    }

    private fun ImpactState.toMap() = mapOf(
        "userName" to userName,
        "rank" to rank,
        "itemsRefusedToday" to itemsRefusedToday,
        "dayStreak" to dayStreak,
        "co2PreventedTodayKg" to co2PreventedTodayKg,
        "weeklyGoal" to weeklyGoal,
        "weeklyRefused" to weeklyRefused,
        "itemsAvoidedMonth" to itemsAvoidedMonth,
        "co2ReducedMonthKg" to co2ReducedMonthKg,
        "treesSavedMonth" to treesSavedMonth,
        "plasticSavedKg" to plasticSavedKg,
        "turtlesSaved" to turtlesSaved,
        "plasticFreeDays" to plasticFreeDays,
        "teamName" to teamName,
        "schoolName" to schoolName,
        "challengeDay" to challengeDay,
        "challengeLength" to challengeLength
    )

    /**
     * A missing field falls back to its default one field at a time. Any exception, such as a
     * field stored as the wrong type, returns the full defaults instead.
     */
    private fun DocumentSnapshot.toImpactState(): ImpactState {
        val d = ImpactState()
        return try {
            ImpactState(
                userName = getString("userName") ?: d.userName,
                rank = getString("rank") ?: d.rank,
                itemsRefusedToday = getLong("itemsRefusedToday")?.toInt() ?: d.itemsRefusedToday,
                dayStreak = getLong("dayStreak")?.toInt() ?: d.dayStreak,
                co2PreventedTodayKg = round1(getDouble("co2PreventedTodayKg") ?: d.co2PreventedTodayKg),
                weeklyGoal = getLong("weeklyGoal")?.toInt() ?: d.weeklyGoal,
                weeklyRefused = getLong("weeklyRefused")?.toInt() ?: d.weeklyRefused,
                itemsAvoidedMonth = getLong("itemsAvoidedMonth")?.toInt() ?: d.itemsAvoidedMonth,
                co2ReducedMonthKg = round1(getDouble("co2ReducedMonthKg") ?: d.co2ReducedMonthKg),
                treesSavedMonth = getLong("treesSavedMonth")?.toInt() ?: d.treesSavedMonth,
                plasticSavedKg = round1(getDouble("plasticSavedKg") ?: d.plasticSavedKg),
                turtlesSaved = getLong("turtlesSaved")?.toInt() ?: d.turtlesSaved,
                plasticFreeDays = getLong("plasticFreeDays")?.toInt() ?: d.plasticFreeDays,
                teamName = getString("teamName") ?: d.teamName,
                schoolName = getString("schoolName") ?: d.schoolName,
                challengeDay = getLong("challengeDay")?.toInt() ?: d.challengeDay,
                challengeLength = getLong("challengeLength")?.toInt() ?: d.challengeLength
            )
        } catch (e: Exception) {
            d
        }
    }

    private fun defaultNotifications() = mutableStateListOf(
        AppNotification("You earned the Beeswax Wrap badge!", "2h ago", NotiType.MEDAL),
        AppNotification("You're on a 3-day streak — keep it up!", "Today", NotiType.STREAK),
        AppNotification("You've saved another turtle", "Yesterday", NotiType.TURTLE, read = true),
        AppNotification("New challenge: 14-Day Plastic-Free", "2 days ago", NotiType.GENERAL, read = true),
        AppNotification("You lost your daily streak :(", "Last week", NotiType.STREAK_LOST, read = true)
    )

    /**
     * The defaults are used when there is no saved key, when the JSON cannot be read, or when the
     * array is empty. An unknown type name becomes GENERAL, and a missing read flag counts as
     * unread.
     */
    private fun loadNotifications(): SnapshotStateList<AppNotification> {
        val raw = prefs.getString(KEY_NOTIS, null) ?: return defaultNotifications()
        return try {
            val arr = JSONArray(raw)
            val list = mutableStateListOf<AppNotification>()
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val type = try { NotiType.valueOf(o.getString("type")) } catch (e: Exception) { NotiType.GENERAL }
                list.add(AppNotification(o.optString("title"), o.optString("time"), type, o.optBoolean("read", false)))
            }
            if (list.isEmpty()) defaultNotifications() else list
        } catch (e: Exception) {
            defaultNotifications()
        }
    }

    /**
     * Rewrites the whole list each time, using the same keys that loadNotifications reads. apply()
     * commits the write in the background.
     */
    private fun persistNotifications() {
        val arr = JSONArray()
        _notifications.forEach { n ->
            arr.put(JSONObject().put("title", n.title).put("time", n.timeLabel).put("type", n.type.name).put("read", n.read))
        }
        prefs.edit().putString(KEY_NOTIS, arr.toString()).apply()
    }

    /**
     * Rounds to one decimal place. For example, 2.46 becomes 24.6, rounds to 25.0, and comes back
     * as 2.5.
     */
    private fun round1(v: Double) = kotlin.math.round(v * 10) / 10.0

    private companion object {
        /**
         * The one preferences key used both to load and to save the notifications.
         */
        const val KEY_NOTIS = "notifications"
    }
}
