/*
 * Shows a screen where the user counts refused and used single-use plastic items, then reports
 * only the refused total when OK is pressed. LogScreen owns the list of item states and passes
 * each item down through ItemRow to two Counter controls, whose StepButtons call back up with a
 * new value. Each change replaces the list element with a modified copy, which redraws the
 * affected row. Pressing OK sums the refused counts, hands the sum to the caller, shows a
 * confirmation and zeroes every counter.
 */
package com.example.regen.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.LocalCafe
import androidx.compose.material.icons.filled.LocalDrink
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.regen.ui.components.ScreenHeader
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding
import com.example.regen.ui.theme.regenMint

/** Selecting items to count. Each item shows its own Refused/Used counters;
 *  the refused total is passed to [onLog]. */
@Composable
fun LogScreen(onLog: (refused: Int) -> Unit = {}) {
    // The list is remembered across recompositions, and only replacing an element is observed, so
    // changing a PlasticItem's var fields in place would not redraw anything; that is why updates
    // go through copy and index assignment.
    val items = remember {
        mutableStateListOf(
            PlasticItem("Plastic Straw", Icons.Filled.LocalDrink, 0, 0),
            PlasticItem("Plastic Bag", Icons.Filled.ShoppingBag, 0, 0),
            PlasticItem("Disposable Cup", Icons.Filled.LocalCafe, 0, 0),
            PlasticItem("Other Single-Use Plastic", Icons.Filled.Restaurant, 0, 0),
        )
    }
    // Once set, this flag stays true for as long as the screen stays in composition, so the
    // confirmation remains visible while new counts are entered.
    var logged by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ScreenHeader("Log Plastic Item")

        Spacer(Modifier.height(20.dp))
        SectionCard {
            Text("Plastic Items", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(8.dp))
            // Each callback captures this row's index and item, so tapping + on a straw with
            // refused 2 stores copy(refused = 3) at that same position.
            items.forEachIndexed { index, item ->
                ItemRow(
                    item = item,
                    onRefusedChange = { items[index] = item.copy(refused = it) },
                    onUsedChange = { items[index] = item.copy(used = it) },
                )
                // A spacer goes only between rows, so the four items get three gaps and nothing
                // trails the last one.
                if (index != items.lastIndex) Spacer(Modifier.height(12.dp))
            }
        }

        Spacer(Modifier.height(24.dp))
        // The sum is taken before the reset, so the caller receives the counts the user sees. For
        // example, 2 straws and 1 bag refused gives onLog(3). Used counts are never reported.
        Button(
            onClick = {
                onLog(items.sumOf { it.refused })
                logged = true
                // reset counters for the next log
                items.forEachIndexed { i, it -> items[i] = it.copy(refused = 0, used = 0) }
            },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(50),
        ) {
            Text("OK", style = MaterialTheme.typography.labelLarge)
        }
        // The spacer and message are only added to the layout after the first OK press.
        if (logged) {
            Spacer(Modifier.height(12.dp))
            Text("Saved! Your footprint has been updated.", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Lays out one item as a mint circle badge, a label that takes all width left over by its weight,
 * and the Refused and Used counters at the end.
 */
@Composable
private fun ItemRow(item: PlasticItem, onRefusedChange: (Int) -> Unit, onUsedChange: (Int) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(regenMint),
            contentAlignment = Alignment.Center,
        ) {
            // The content description is null because the label text next to the icon already
            // names the item.
            Icon(item.icon, null, modifier = Modifier.size(22.dp), tint = MaterialTheme.colorScheme.primary)
        }
        Spacer(Modifier.width(12.dp))
        Text(item.label, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
        Counter("Refused", item.refused, onRefusedChange)
        Spacer(Modifier.width(10.dp))
        Counter("Used", item.used, onUsedChange)
    }
}

/**
 * The minus step does nothing at zero, so the value never drops below 0 through this control: 1
 * becomes 0, and 0 stays 0. The plus step always adds one.
 */
@Composable
private fun Counter(label: String, value: Int, onChange: (Int) -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        Spacer(Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            StepButton(Icons.Filled.Remove) { if (value > 0) onChange(value - 1) }
            // The fixed width keeps the two step buttons in place as the number changes.
            Text(value.toString(), modifier = Modifier.width(24.dp), textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
            StepButton(Icons.Filled.Add) { onChange(value + 1) }
        }
    }
}

/**
 * A 26 dp round tap target. The clip comes before clickable, so the press feedback is limited to
 * the circle.
 */
@Composable
private fun StepButton(icon: ImageVector, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(26.dp)
            .clip(CircleShape)
            .background(regenMint)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.primary)
    }
}

/** A disposable plastic with refused and used counts. */
private data class PlasticItem(val label: String, val icon: ImageVector, var refused: Int, var used: Int)
