package app.extensions

import kotlin.math.roundToLong

/**
 * A taka amount as whole paisa (1 taka = 100 paisa), rounded to the nearest paisa.
 */
fun Double.toPaisa(): Long = (this * 100).roundToLong()

/** The number of digits of a whole amount: 500 has 3. */
fun digitCount(amount: Long): Int = amount.toString().length

/** The number of digits in the taka part of a paisa amount: 50000 paisa (500 taka) has 3. */
fun Long.integerDigitCount(): Int = digitCount(this / 100)
