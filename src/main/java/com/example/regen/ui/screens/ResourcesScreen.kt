/*
 * Renders a scrollable column with a header, an intro line and four resource cards, only one of
 * which does anything when tapped. ResourcesScreen builds the Resource values and passes each to
 * ResourceCard with its own click lambda. ResourceCard places a tinted circular icon beside the
 * title and subtitle inside a clickable SectionCard. The caller's onOpenCalculator runs only when
 * the tapped card's title equals the literal "Waste Calculator", so renaming that entry stops the
 * navigation.
 */
package com.example.regen.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.example.regen.ui.components.ScreenHeader
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding
import com.example.regen.ui.theme.regenMint

/**
 * Resources — tips, sustainable alternatives, a waste calculator and articles.
 */
@Composable
fun ResourcesScreen(
    onOpenCalculator: () -> Unit
) {
    // The list is not wrapped in remember, so it is rebuilt on every recomposition. Its order is
    // the top-to-bottom order on screen.
    val resources = listOf(
        Resource("Tips & Guides", "Everyday swaps that stick", Icons.Filled.Lightbulb),
        Resource("Sustainable Alternatives", "Reusable products we love", Icons.Filled.ShoppingBag),
        Resource("Waste Calculator", "See your real impact", Icons.Filled.Calculate),
        Resource("Articles & News", "Latest on plastic & health", Icons.AutoMirrored.Filled.Article)
    )

    // verticalScroll is applied before padding, so the padding sits inside the scrolled content
    // and moves with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding)
    ) {
        ScreenHeader("Resources")
        Spacer(Modifier.height(8.dp))
        Text(
            "Learn, calculate, and find better alternatives.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(16.dp))

        // The click is matched by title text, so this literal must stay identical to the title in
        // the list above. A Spacer follows every card, including the last, which leaves 12 dp of
        // trailing space.
        resources.forEach { resource ->
            ResourceCard(resource) {
                // Only the Waste Calculator card navigates somewhere.
                if (resource.title == "Waste Calculator") onOpenCalculator()
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

@Composable
private fun ResourceCard(resource: Resource, onClick: () -> Unit) {
    // clip comes before clickable, so the click ripple stays inside the 20 dp rounded corners.
    SectionCard(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(regenMint),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so accessibility services read only the title and
                // subtitle texts beside the icon.
                Icon(
                    imageVector = resource.icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.size(26.dp)
                )
            }
            Spacer(Modifier.size(14.dp))
            // weight(1f) gives the text column all the row width left after the 48 dp icon box and
            // the 14 dp spacer.
            Column(Modifier.weight(1f)) {
                Text(
                    resource.title,
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Text(
                    resource.subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Holds display data only and no action or route, which is why the click handler has to compare
 * titles.
 */
private data class Resource(val title: String, val subtitle: String, val icon: ImageVector)
