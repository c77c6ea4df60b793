package rennenix

import com.google.gson.annotations.SerializedName

/**
 * Payload of the tokenization list: the merchants the user trusts. The JSON key is guessed.
 */
class RenneNixData(@SerializedName("merchants") val merchants: ArrayList<SessionLog>)
