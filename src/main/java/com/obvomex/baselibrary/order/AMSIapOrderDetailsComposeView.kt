/*
 * Renders an AMSIapOrderDetailsValue as a padded, full-width column with one row per field, always
 * in the order order ID, product, date, state. In every row the bold label and the value each get
 * a weight of 1, so they split the row width in half, and a long value wraps inside its half
 * instead of pushing the label aside.
 */
package com.obvomex.baselibrary.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Shows an order's details as label and value rows. */
@Composable
fun AMSIapOrderDetails(value: AMSIapOrderDetailsValue) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        listOf(
            "Order ID" to value.orderId,
            "Product" to value.product,
            "Date" to value.date,
            "State" to value.state,
        ).forEach { (label, text) ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                Text(text = label, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                Text(text = text, modifier = Modifier.weight(1f))
            }
        }
    }
}
