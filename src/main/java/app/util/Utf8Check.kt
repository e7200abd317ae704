/*
 * Guesses whether a buffer holds text by copying up to 64 leading bytes, leaving the original
 * unread, and checking at most 16 of them.
 */
package app.util

import okio.Buffer
import java.io.EOFException

fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0L, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readByte().toInt()
            // Bytes above 0x7F turn into negative ints, which are not ISO control, so they pass.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
