// Stand-ins for androidx.activity.result's launcher and callback (Google's Maven repository only);
// ComponentActivity.registerForActivityResult makes them.
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)
}

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}
