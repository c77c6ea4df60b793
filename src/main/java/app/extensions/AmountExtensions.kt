package app.extensions

import app.wallet.util.WalletUtils
import java.util.Locale

/**
 * Wallet amounts travel as whole paisa (Long). formatTakaDecimal prints the taka sign and two
 * decimals (WalletUtils.formatTaka); formatAmountDecimal prints the same number without the sign.
 * Callers use both the receiver form and the argument form.
 */
fun Long.formatTakaDecimal(): String = WalletUtils.formatTaka(this)

@JvmName("formatTakaDecimalOf")
fun formatTakaDecimal(amountInPaisa: Long): String = amountInPaisa.formatTakaDecimal()

/** A whole taka amount with the taka sign and no decimals (the withdraw suggestions). */
fun Int.formatTakaInt(): String = String.format(Locale.US, "%s%d", "\u09f3", this)

fun Long.formatAmountDecimal(): String = String.format(Locale.US, "%.2f", paisaToTakaAmount())

@JvmName("formatAmountDecimalOf")
fun formatAmountDecimal(amountInPaisa: Long): String = amountInPaisa.formatAmountDecimal()

/** Taka value of a paisa amount, with the paisa kept as decimals. */
fun Long.paisaToTakaAmount(): Double = this / 100.0

/** A typed taka amount as whole paisa; null when the text is no number. */
fun parseAmountToPaisa(amount: String): Long? = amount.toDoubleOrNull()?.toPaisa()

/** A ride's amount in cents as money (the receipt's fares). */
fun Int.centsToAmount(): Double = app.ui.util.centsToAmount(this)

/** The amount with the app's currency, as formatPrice prints it. */
fun Double.formatPrice(context: android.content.Context?): String = app.ui.util.formatPrice(this, context)

/** A taka amount with two decimals (a limit's used and total amounts). */
fun Double.formatDoubleAmount(): String = String.format(Locale.US, "%.2f", this)

/** A whole percentage, as the ATM booths' charge shows it: 2 -> "2%". */
fun Int.formatPercent(): String = "$this%"

/** A percentage with two decimals: 1.5 -> "1.50%". */
fun Float.formatPercentDecimal(): String = String.format(Locale.US, "%.2f%%", this)
