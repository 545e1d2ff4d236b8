// Stand-in for Cloud Firestore, whose servers can't be reached here: a document store kept in
// memory for the life of the process, with only the members that the app calls. Like the real one,
// listeners hear on the main thread: first the document as it is, then each write to it.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {
    internal val documents = mutableMapOf<String, Map<String, Any?>>()
    internal val listeners = mutableMapOf<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(name: String) = CollectionReference(this, name)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(private val store: FirebaseFirestore, private val path: String) {
    fun document(id: String) = DocumentReference(store, "$path/$id")
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: Exception?)
}

fun interface ListenerRegistration {
    fun remove()
}

class DocumentReference internal constructor(private val store: FirebaseFirestore, private val path: String) {
    private val main = Handler(Looper.getMainLooper())

    /** Whole numbers are kept as Long and decimals as Double, as Firestore stores them. */
    fun set(data: Map<String, Any?>): Task<Void> {
        store.documents[path] = data.mapValues { (_, v) ->
            when (v) {
                is Int, is Short, is Byte -> (v as Number).toLong()
                is Float -> v.toDouble()
                else -> v
            }
        }
        store.listeners[path].orEmpty().toList().forEach { deliver(it) }
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        store.listeners.getOrPut(path) { mutableListOf() } += listener
        deliver(listener)
        return ListenerRegistration { store.listeners[path]?.remove(listener) }
    }

    private fun deliver(listener: EventListener<DocumentSnapshot>) {
        val snapshot = DocumentSnapshot(store.documents[path])
        main.post { if (store.listeners[path]?.contains(listener) == true) listener.onEvent(snapshot, null) }
    }
}

class DocumentSnapshot internal constructor(private val data: Map<String, Any?>?) {
    fun exists() = data != null

    fun getString(field: String) = data?.get(field) as String?

    fun getLong(field: String) = (data?.get(field) as Number?)?.toLong()

    fun getDouble(field: String) = (data?.get(field) as Number?)?.toDouble()
}
