/*
 * Turns typed counts of refused straws, bags and cups into grams of plastic, kilograms of CO₂ and
 * a decay figure, and recomputes them from three text states on every composition.
 * CalculatorScreen owns those states. Each field's change callback strips non-digits before
 * storing. The derived numbers flow down as plain Doubles into the result tiles and, once any
 * grams exist, into WhereItComesFrom and WhatThatMeans. Those two only read their arguments and
 * hold no state, and the remaining composables are layout pieces reused by them.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.LocalDrink
import androidx.compose.material.icons.filled.Park
import androidx.compose.material.icons.filled.Pets
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.regen.ui.components.BreakdownBar
import com.example.regen.ui.components.SectionCard
import com.example.regen.ui.components.screenPadding
import com.example.regen.ui.theme.regenCoral
import com.example.regen.ui.theme.regenMint
import kotlin.math.roundToInt

// Approximate grams of plastic per item.
private const val STRAW_G = 0.4
private const val BAG_G = 5.5
private const val CUP_G = 9.0
/**
 * BOTTLE_G takes no part in the totals; it only divides grams into the bottle count in
 * WhatThatMeans.
 */
private const val BOTTLE_G = 9.9

// Rough CO2 emitted per kg of single-use plastic.
private const val CO2_PER_KG_PLASTIC = 6.0

/** Reference comparisons, all back‑of‑envelope figures. */
private const val PHONE_G = 190.0              // weight of one smartphone
private const val CO2_PER_KM_DRIVEN = 0.17    // kg CO₂ for an average car, per km
private const val TREE_CO2_PER_YEAR = 21.0    // kg CO₂ a mature tree absorbs per year
/**
 * Only WhatThatMeans reads these four, dividing grams or CO₂ by each to get a count of the
 * reference thing.
 */
private const val PLASTIC_PER_TURTLE_G = 250.0 // ~dose of ingested plastic that is lethal to a turtle

/** Conversion engine: single‑use plastic → estimated environmental impact. */
@Composable
fun CalculatorScreen(onBack: () -> Unit) {
    // Each count is kept as raw field text rather than a number so an empty field stays empty;
    // remember holds it across recompositions but it is lost if this composable leaves the
    // composition.
    var straws by remember { mutableStateOf("") }
    var bags by remember { mutableStateOf("") }
    var cups by remember { mutableStateOf("") }

    // The fields hold digits only, so toDoubleOrNull is null just for an empty field, which counts
    // as zero items; a count past Int.MAX_VALUE still counts in full.
    val strawG = (straws.toDoubleOrNull() ?: 0.0) * STRAW_G
    val bagG = (bags.toDoubleOrNull() ?: 0.0) * BAG_G
    val cupG = (cups.toDoubleOrNull() ?: 0.0) * CUP_G
    // Example: 10 straws, 2 bags and 1 cup give 4.0 + 11.0 + 9.0 = 24.0 g, so kg = 0.024 and co2 =
    // 0.144.
    val grams = strawG + bagG + cupG
    val kg = grams / 1000.0
    val co2 = kg * CO2_PER_KG_PLASTIC
    // False when every field is empty or zero, which hides the breakdown and comparison sections
    // below.
    val hasInput = grams > 0.0

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(screenPadding),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // clip comes before clickable, so the touch ripple is cut to the circle; the 40 dp box
            // gives the back arrow a larger touch target than the icon itself.
            Box(
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back",
                    tint = MaterialTheme.colorScheme.primary)
            }
            Spacer(modifier = Modifier.size(8.dp))
            Text("Waste Calculator", color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.headlineLarge)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            "Enter how many single-use items you refused, and see what you saved.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))

        SectionCard {
            // Filtering in each callback means pasted text such as "1,000" is stored as "1000",
            // and a minus sign or decimal point is dropped, so a count cannot be negative or
            // fractional.
            NumberField("Plastic straws", straws) { straws = it.filter(Char::isDigit) }
            Spacer(modifier = Modifier.height(12.dp))
            NumberField("Plastic bags", bags) { bags = it.filter(Char::isDigit) }
            Spacer(modifier = Modifier.height(12.dp))
            NumberField("Disposable cups", cups) { cups = it.filter(Char::isDigit) }
        }

        Spacer(modifier = Modifier.height(20.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) on all three tiles splits the row width equally; format uses the default
            // locale, so the decimal separator may not be a point.
            ResultTile("%.1f g".format(grams), "Plastic avoided", Modifier.weight(1f))
            ResultTile("%.2f kg".format(co2), "CO₂ prevented", Modifier.weight(1f))
            // The figure is 80 per kilogram, rounded: the 24 g example gives 80 × 0.024 = 1.92,
            // shown as 2, and anything under 6.25 g shows 0.
            ResultTile("${(80 * kg).roundToInt()}", "Years to decay*", Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            "*Plastic can take centuries to break down. Figures are estimates for awareness.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )

        // What the number means, once there's something to mean it about.
        if (hasInput) {
            // The spacers sit inside the condition so the hidden sections leave no gap behind.
            Spacer(modifier = Modifier.height(24.dp))
            WhereItComesFrom(strawG, bagG, cupG, grams)
            Spacer(modifier = Modifier.height(20.dp))
            WhatThatMeans(grams, co2)
        }

        Spacer(modifier = Modifier.height(20.dp))
        DidYouKnowPanel()
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/** Breaks the avoided grams down by item type. */
@Composable
private fun WhereItComesFrom(strawG: Double, bagG: Double, cupG: Double, total: Double) {
    SectionCard {
        Text("Where the weight comes from", color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            "A single cup outweighs twenty straws — the count you log and the weight you save aren't the same story.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The order is fixed as cups, bags, straws and is not sorted by weight. For the 24 g
        // example the fractions are 9/24 = 0.375, 11/24 ≈ 0.458 and 4/24 ≈ 0.167, adding to 1. The
        // caller only gets here when grams exceed zero; the zero check keeps a zero total from
        // producing NaN through 0/0.
        listOf("Disposable cups" to cupG, "Plastic bags" to bagG, "Plastic straws" to strawG)
            .forEach { (label, g) ->
                BreakdownBar(
                    label = label,
                    value = "%.1f g".format(g),
                    fraction = if (total <= 0.0) 0f else (g / total).toFloat(),
                )
            }
    }
}

/** Translates grams and CO₂ into things a person can actually picture. */
@Composable
private fun WhatThatMeans(grams: Double, co2: Double) {
    // 24 g / 9.9 = 2.42 rounds to 2 bottles; 4 g rounds to 0, which the headline shows as "Under
    // one plastic bottle".
    val bottles = (grams / BOTTLE_G).roundToInt()
    // Left unrounded so the 0.1 threshold below works: 24 / 190 ≈ 0.126 shows "0.1 smartphones",
    // and anything under 19 g falls back to the paperclip text.
    val phones = grams / PHONE_G
    // 0.144 kg / 0.17 ≈ 0.85, printed to one decimal as 0.8 km.
    val km = co2 / CO2_PER_KM_DRIVEN
    // Converts tree-years into days: 0.144 / 21 × 365 ≈ 2.5, printed with no decimals.
    val days = (co2 / TREE_CO2_PER_YEAR) * 365
    // Percentage of one lethal dose, rounded: 24 g gives 9.6, shown as 10.
    val turtleShare = ((grams / PLASTIC_PER_TURTLE_G) * 100).roundToInt()

    Text("What that means", color = MaterialTheme.colorScheme.onBackground,
        style = MaterialTheme.typography.titleLarge)
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        "The same numbers, in things you can picture.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(12.dp))

    SectionCard {
        Comparison(
            icon = Icons.Filled.LocalDrink,
            headline = if (bottles >= 1) "$bottles plastic bottles" else "Under one plastic bottle",
            detail = "That's the same weight in 500 ml PET bottles.",
        )
        // This is the local 1 dp mint box defined below, not a Material component.
        Divider()
        Comparison(
            icon = Icons.Filled.Smartphone,
            headline = if (phones >= 0.1) "%.1f smartphones".format(phones) else "A few paperclips",
            detail = "Plastic is light — which is exactly why it's easy to ignore.",
        )
        Divider()
        Comparison(
            icon = Icons.Filled.DirectionsCar,
            headline = "%.1f km not driven".format(km),
            detail = "The CO₂ you avoided equals that much of an average car journey.",
        )
        Divider()
        Comparison(
            icon = Icons.Filled.Park,
            headline = "%.0f days of one tree".format(days),
            detail = "How long a mature tree would need to absorb the same CO₂.",
        )
        Divider()
        // Only this row passes accent = true, which switches it to the coral colors.
        Comparison(
            icon = Icons.Filled.Pets,
            headline = when {
                // Integer division drops the remainder, so 625 g (250%) reads as 2 turtles and
                // anything from 100% to 199% reads as 1.
                turtleShare >= 100 -> "${turtleShare / 100} sea turtles' worth"
                else -> "$turtleShare% of a turtle's lethal dose"
            },
            detail = "Roughly 250 g of ingested plastic is enough to kill a sea turtle.",
            accent = true,
        )
    }
}

/**
 * Lays out one row: an icon in a 46 dp circle beside a bold headline over a muted detail line.
 * accent swaps the primary color for coral on the icon and headline and replaces the mint circle
 * with a faint coral one.
 */
@Composable
private fun Comparison(
    icon: ImageVector,
    headline: String,
    detail: String,
    accent: Boolean = false,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clip precedes background so the fill is drawn as a circle.
        Box(
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(if (accent) regenCoral.copy(alpha = 0.12f) else regenMint),
            contentAlignment = Alignment.Center,
        ) {
            // With a null description, accessibility services treat the icon as decorative and
            // read only the two texts.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (accent) regenCoral else MaterialTheme.colorScheme.primary,
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        Column {
            Text(
                text = headline,
                color = if (accent) regenCoral else MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = detail,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
private fun Divider() {
    // A 1 dp full-width mint strip drawn as a plain Box, placed between comparison rows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(regenMint),
    )
}

@Composable
private fun DidYouKnowPanel() {
    // clip, then background, then padding: the mint fill takes the rounded corners and the 20 dp
    // padding falls inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(regenMint)
            .padding(20.dp),
    ) {
        Text("Did you know?", color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(10.dp))
        Fact("A plastic bag is used for about 12 minutes and lasts for centuries.")
        Fact("Taiwan uses roughly 15 billion disposable items a year.")
        Fact("Refusing one cup a day is over 3 kg of plastic in a year.")
    }
}

@Composable
private fun Fact(text: String) {
    // Top alignment keeps the bullet level with the first line when a fact wraps.
    Row(modifier = Modifier.padding(vertical = 4.dp), verticalAlignment = Alignment.Top) {
        Text("·  ", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyMedium)
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun NumberField(label: String, value: String, onChange: (String) -> Unit) {
    // The Number keyboard type only changes the soft keyboard; pasted or hardware input still
    // reaches onChange unfiltered, which is why each caller keeps digits only.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}

/** A figure over its label on mint; Home's day figures use it too. */
@Composable
internal fun ResultTile(value: String, label: String, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so a weight or size it carries takes effect before
    // clip and background.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(regenMint)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(value, color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge)
        Spacer(modifier = Modifier.height(4.dp))
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium, textAlign = TextAlign.Center)
    }
}
