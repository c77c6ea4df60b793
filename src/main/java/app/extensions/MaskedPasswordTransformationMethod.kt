/*
 * Password transformation that shows every character as a bullet (U+2022) while keeping the source
 * length, so cursor and selection positions still match the real text.
 */
package app.extensions

import android.text.method.PasswordTransformationMethod
import android.view.View

class MaskedPasswordTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        return MaskedCharSequence(source)
    }

    class MaskedCharSequence(private val source: CharSequence) : CharSequence {

        override fun get(index: Int): Char = getMaskChar(index)

        /**
         * Reads source.length on each call, so an editable source that changes is reflected
         * without a new wrapper.
         */
        override val length: Int
            get() = maskedLength

        /**
         * subSequence returns bullets, not the source characters.
         */
        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return MaskedCharSequence(source.subSequence(startIndex, endIndex))
        }

        private fun getMaskChar(index: Int): Char {
            return DOT
        }

        private val maskedLength: Int
            get() = source.length

        companion object {
            private const val DOT = '\u2022'
        }
    }
}
