package app.extensions

import kotlin.math.roundToLong

/**
 * A taka amount as whole paisa (1 taka = 100 paisa), rounded to the nearest paisa.
 */
fun Double.toPaisa(): Long = (this * 100).roundToLong()
