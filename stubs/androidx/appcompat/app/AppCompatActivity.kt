// Stand-in for AppCompat's AppCompatActivity (Google's Maven repository only): a ComponentActivity.
package androidx.appcompat.app

import androidx.activity.ComponentActivity

open class AppCompatActivity : ComponentActivity()
