/*
 * Computes MD5 digests as 32-character lowercase hex strings for a file, an input stream or a
 * string's bytes. hashFile opens the file, hands the stream to hashStream and closes it
 * afterwards, while hashString hashes text directly. Failures return an empty string rather than
 * throwing, so callers cannot tell an error apart from a missing or null input.
 */
package com.tortenex.woodpeckerlib

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

object Md5Utils {

    @Throws(IOException::class)
    fun hashFile(file: File?): String {
        // A null or missing file returns an empty string before any stream is opened.
        if (file == null || !file.exists()) return ""

        var result = ""
        var fs: FileInputStream? = null
        try {
            fs = FileInputStream(file)
            result = hashStream(fs)
        } catch (ignored: Exception) {
            return ""
        } finally {
            // hashStream never closes the stream it reads, so this finally block is where the file
            // handle gets released, on success and on failure alike.
            fs?.close()
        }

        return result
    }

    fun hashStream(stream: InputStream?): String {
        if (stream == null) return ""
        try {
            val bis = BufferedInputStream(stream)
            // get md5 method
            val md5 = MessageDigest.getInstance("MD5")
            // initialize sb with length = 128 / 8 * 2
            val sb = StringBuilder(32)

            val buffer = ByteArray(1024 * 100)
            var len: Int = -1
            // read returns -1 at end of stream, and only the first len bytes of the 100 KB buffer
            // hold fresh data, which is why update is bounded by len.
            len = bis.read(buffer) // get data how many used
            while (len != -1) {
                // update digest
                md5.update(buffer, 0, len)

                len = bis.read(buffer) // get data how many used
            }
            // hash operation
            val result = md5.digest()
            // Adding 0x100 forces a three-digit hex value so that substring(1) keeps the leading
            // zero; for byte 0x0A, 10 + 256 = 266 gives "10a", which becomes "0a".
            for (b in result) {
                // b format as hex and length = 2
                sb.append(((b.toInt() and 0xFF) + 0x100).toString(16).substring(1))
            }

            return sb.toString()
        } catch (ignored: Exception) {
        }

        return ""
    }

    fun hashString(plainText: String): String {
        try {
            val hexString = StringBuffer()
            val md5 = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray defaults to UTF-8, so non-ASCII text hashes its UTF-8 bytes.
            md5.update(plainText.toByteArray())
            val messageDigest = md5.digest()
            for (per in messageDigest) {
                var i: Int = per.toInt()
                // Signed bytes are shifted into the range 0 to 255; for example, -1 becomes 255
                // and prints as "ff".
                if (i < 0) i += 256
                // Values below 16 get a zero prefix, so 5 prints as "05" and every byte takes
                // exactly two characters.
                if (i < 16) hexString.append("0")
                hexString.append(Integer.toHexString(i))
            }
            return hexString.toString()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return ""
    }

}
