// Stand-in for Play services' tasks API (com.google.android.gms:play-services-tasks, on Google's
// Maven repository only): the members the app calls. A task here is made finished (Tasks.forResult,
// forException, forCanceled), so a listener added to it hears at once of the outcome it listens for.
package com.google.android.gms.tasks

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCanceledListener {
    fun onCanceled()
}

/** A finished task: its result, its failure, or its cancellation. */
class Task<TResult> internal constructor(
    private val result: TResult?,
    private val exception: Exception?,
    private val canceled: Boolean,
) {
    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> = apply {
        if (!canceled && exception == null) listener.onSuccess(result as TResult)
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> = apply {
        if (exception != null) listener.onFailure(exception)
    }

    fun addOnCanceledListener(listener: OnCanceledListener): Task<TResult> = apply {
        if (canceled) listener.onCanceled()
    }
}

object Tasks {
    @JvmStatic fun <TResult> forResult(result: TResult): Task<TResult> = Task(result, null, false)

    @JvmStatic fun <TResult> forException(e: Exception): Task<TResult> = Task(null, e, false)

    @JvmStatic fun <TResult> forCanceled(): Task<TResult> = Task(null, null, true)
}
