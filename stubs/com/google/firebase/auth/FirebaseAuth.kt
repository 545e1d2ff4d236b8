// Stand-in for Firebase Authentication, which is not served here: a sign-in service kept in
// memory for the life of the process, with only the members that the app calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {
    private class Account(val password: String, val user: FirebaseUser)

    private val accounts = mutableMapOf<String, Account>()

    /** Signed in until [signOut]. */
    var currentUser: FirebaseUser? = null
        private set

    /**
     * Returns a task already done and holding the user, unlike Firebase, whose task finishes later
     * and holds an AuthResult.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<FirebaseUser> {
        val key = email.lowercase()
        // Fails with a plain Exception, where Firebase uses FirebaseAuthUserCollisionException.
        if (key in accounts) return Tasks.forException(Exception("An account already exists for $email."))
        val account = Account(password, FirebaseUser(UUID.randomUUID().toString()))
        accounts[key] = account
        return signedIn(account)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<FirebaseUser> {
        val account = accounts[email.lowercase()]
            ?: return Tasks.forException(Exception("No account exists for $email."))
        if (account.password != password) return Tasks.forException(Exception("The password is wrong."))
        return signedIn(account)
    }

    fun signOut() {
        currentUser = null
    }

    private fun signedIn(account: Account): Task<FirebaseUser> {
        currentUser = account.user
        return Tasks.forResult(account.user)
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val uid: String) {
    var displayName: String? = null
        private set

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        displayName = request.displayName
        return Tasks.forResult(null)
    }
}
