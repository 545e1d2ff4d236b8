package com.example.regen.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.example.regen.data.AuthViewModel
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding
import com.example.regen.ui.theme.regenCoral

/** Log in, or sign up with a name; the checks and their messages are the view model's. */
@Composable
fun LoginScreen(auth: AuthViewModel) {
    var signingUp by rememberSaveable { mutableStateOf(false) }
    var name by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding),
    ) {
        Spacer(Modifier.height(40.dp))
        Text("REGEN", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.headlineLarge)
        Text(
            if (signingUp) "Create your account" else "Welcome back",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(20.dp))
        SectionCard {
            if (signingUp) {
                OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Name") }, singleLine = true)
            }
            OutlinedTextField(
                email, { email = it }, Modifier.fillMaxWidth(), label = { Text("Email") }, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            )
            OutlinedTextField(
                password, { password = it }, Modifier.fillMaxWidth(), label = { Text("Password") }, singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            )
            auth.getAuthError()?.let {
                Spacer(Modifier.height(8.dp))
                Text(it, color = regenCoral, style = MaterialTheme.typography.bodyMedium)
            }
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = { if (signingUp) auth.signUp(name, email, password) else auth.login(email, password) },
                enabled = !auth.getLoading(),
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(50),
            ) {
                Text(if (auth.getLoading()) "Please wait…" else if (signingUp) "Sign up" else "Log in")
            }
        }
        Spacer(Modifier.height(8.dp))
        TextButton(onClick = { signingUp = !signingUp; auth.clearError() }) {
            Text(if (signingUp) "Have an account? Log in" else "New here? Create an account")
        }
    }
}
