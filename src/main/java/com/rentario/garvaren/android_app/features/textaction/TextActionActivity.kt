package com.rentario.garvaren.android_app.features.textaction

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ActionRunner
import viewmodel.RecognizerViewModel

/**
 * Started by the system's text selection menu (android.intent.action.PROCESS_TEXT): shows the
 * selected text with its two actions, the word's definitions and opening it in the main screen.
 */
class TextActionActivity : ComponentActivity() {
    lateinit var textActionDecomposeComponent: RecognizerViewModel

    /** The selected text, empty when the intent carries none. */
    var text: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        text = intent?.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString().orEmpty()
        textActionDecomposeComponent = RecognizerViewModel(this)
        setContent {
            Column(Modifier.padding(16.dp)) {
                Text(text)
                Button({ ActionRunner(textActionDecomposeComponent, text, 0)(); finish() }) { Text("Definitions") }
                Button({ ActionRunner(textActionDecomposeComponent, text, 1)(); finish() }) { Text("Open") }
            }
        }
    }
}
