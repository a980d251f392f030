// Stand-in for androidx.activity's enableEdgeToEdge: the window draws behind the system bars.
package androidx.activity

fun ComponentActivity.enableEdgeToEdge() {
    window.setDecorFitsSystemWindows(false)
}
