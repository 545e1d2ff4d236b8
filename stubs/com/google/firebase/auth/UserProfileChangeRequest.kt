// Stand-in for Firebase Authentication's profile change: it carries the new display name.
package com.google.firebase.auth

class UserProfileChangeRequest private constructor(val displayName: String?) {
    class Builder {
        private var displayName: String? = null

        fun setDisplayName(name: String?): Builder = apply { displayName = name }

        fun build() = UserProfileChangeRequest(displayName)
    }
}
