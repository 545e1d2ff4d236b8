package com.example.regen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android throws if super.onCreate is skipped.
        super.onCreate(savedInstanceState)
        // Empty composition, so the window shows nothing.
        setContent(content = {  })
    }
}
