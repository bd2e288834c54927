/*
 * Sends an image file to a server as a multipart/form-data POST and reports the server's JSON
 * reply, and separately opens WoodPeckerActivity with a host, user id and app name as extras.
 * setBoundary must run before uploadImage, because it fills the shared host and boundary that
 * postAsync, buildFormFields and writeFilePart all read. uploadImage builds a signed form.
 * postAsync then writes the form fields and the file part on a new thread, reads the body (gzipped
 * or not), and turns it into a ResponseEntity through parseResponse and parseJson before calling
 * the callback.
 */
package com.tortenex.woodpeckerlib

import android.app.Activity
import android.content.Intent
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.UUID
import java.util.zip.GZIPInputStream
import org.json.JSONException
import org.json.JSONObject

class WoodpeckerManager {

    /**
     * Everything lives in the companion, so host and boundary are process-wide: a second
     * setBoundary call changes them for any upload that has not yet built its request.
     */
    companion object {
        const val TAG = "WoodpeckerManager"

        /**
         * Extra keys under which start2 stores its values in the Intent.
         */
        const val keyHost = "key_host"
        const val keyUserId = "key_user_id"
        const val keyAppName = "key_app_name"
        private const val crlf = "\r\n"

        const val baseUrl = "https://ping.huatuo.qq.com/"

        private const val unetenvPath = "/common/unetenv"

        /**
         * Prefixed to each request path; it stays empty until setBoundary runs.
         */
        var host: String = ""

        /**
         * The Content-Type header and every part delimiter read this value, so they must all be
         * written from the same value within one request.
         */
        private var boundary: String = ""
        private var boundaryPrefix = "--"
        private const val contentDisposition = "Content-Disposition: form-data;"

        /** Sets the server the report goes to, and a new multipart boundary for the upload. */
        fun setBoundary(host: String) {
            this.host = host
            // A UUID string has 36 characters including four hyphens, so the boundary is "----"
            // plus 32 hex digits; on the wire each delimiter adds the "--" prefix.
            boundary = "----" + UUID.randomUUID().toString().replace("-", "")
        }

        /**
         * 自定义 前缀
         */
        fun start2(activity: Activity, host: String, userId: String, appName: String) {
            val intent = Intent(activity, WoodPeckerActivity::class.java)

            if (host.endsWith("/")) {
                val lastIndex = host.lastIndex
                val realHost = host.substring(0, lastIndex)
                intent.putExtra(keyHost, realHost)
            } else {
                intent.putExtra(keyHost, host)
            }
            intent.putExtra(keyUserId, userId)
            intent.putExtra(keyAppName, appName)

            activity.startActivity(intent)
        }

        @Throws(IOException::class)
        fun uploadImage(file: File, userId: String, appName: String, callback: NetCallBack?) {
            val form = HashMap<String, String>(8)
            // Seconds, not milliseconds: 1700000000123 ms gives "1700000000".
            val ts = (System.currentTimeMillis() / 1000).toString()

            form["uid"] = userId
            form["app"] = appName
            form["timestamp"] = ts
            // The sign is hashString over userId, the file's hashFile result and the timestamp,
            // joined in that order.
            val md5Sign = Md5Utils.let {
                val md5 = it.hashFile(file)
                it.hashString("$userId$md5$ts")
            }
            form["sign"] = md5Sign

            // Returns at once; the result arrives later through the callback, on the worker
            // thread.
            postAsync(unetenvPath, form, "img", file, callback)
        }

        private fun postAsync(
                path: String,
                params: Map<String, String>,
                name: String,
                file: File,
                callback: NetCallBack?
        ) {
            // Callbacks run on this thread, so a caller that updates views must switch to the main
            // thread itself.
            Thread {
                // host is joined directly to "/common/unetenv", so a host ending in "/" yields a
                // double slash.
                val httpPath = host + path
                Log.d(TAG, "request path $httpPath")
                var os: OutputStream? = null
                try {
                    val url = URL(httpPath)
                    val conn = url.openConnection() as HttpURLConnection
                    // Connecting and reading each give up after 15 seconds, which lands in the
                    // catch as onFailure(-1, ...).
                    conn.connectTimeout = 15000
                    conn.doOutput = true
                    conn.doInput = true
                    conn.readTimeout = 15000
                    conn.requestMethod = "POST"

                    conn.useCaches = false
                    conn.setRequestProperty("Connection", "Keep-Alive")
                    conn.setRequestProperty("Accept-Encoding", "gzip")
                    conn.setRequestProperty("Charset", "UTF-8")
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")

                    os = conn.outputStream

                    // Form fields go first, then the file part, whose closing delimiter ends the
                    // whole body.
                    val content = buildFormFields(params)
                    val byteArray = content.toByteArray(Charset.forName("utf-8"))
                    os.write(byteArray)
                    writeFilePart(name, file, os)
                    //接收返回TCP packet
                    if (HttpURLConnection.HTTP_OK == conn.responseCode) {
                        // Asked for gzip explicitly, so the connection hands the reply on compressed.
                        val inputStream = if ("gzip".equals(conn.contentEncoding, true)) GZIPInputStream(conn.inputStream) else conn.inputStream
                        val entity = parseResponse(inputStream)
                        // For HTTP 200 the outcome depends on the code inside the JSON: 200 means
                        // success, and any other code goes to onFailure with the server's message.
                        if (entity != null) {
                            if (entity.code == 200) {
                                callback?.onSuccess(entity)
                            } else {
                                callback?.onFailure(entity.code, entity.message)
                            }
                        }
                    } else {
                        Log.d(TAG, "${conn.responseCode}")
                        // A non-200 HTTP status is reported with an empty message.
                        callback?.onFailure(conn.responseCode, "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d(TAG, "$e")
                    // Any exception is reported as code -1 with the exception text, including one
                    // thrown from onSuccess or onFailure above.
                    callback?.onFailure(-1, "$e")
                } finally {
                    if (os != null) {
                        os.close()
                    }
                }
            }.start()
        }

        @Throws(IOException::class)
        private fun writeFilePart(name: String, file: File, os: OutputStream) {
            // use closes the file stream even if a write fails; postAsync closes the output
            // stream.
            FileInputStream(file).use { fis ->
                val content = StringBuilder()
                        .append(boundaryPrefix + boundary + crlf)
                        .append("$contentDisposition name=\"$name\"; filename=\"${file.name}\"$crlf")
                        .append("Content-Type: image/png$crlf")
                        .append(crlf)
                // The leading CRLF ends the file data, and the "--" after the boundary marks this
                // as the final delimiter.
                val lastBoundary = "$crlf$boundaryPrefix$boundary$boundaryPrefix$crlf"
                val crlfBytes = lastBoundary.toByteArray(Charset.forName("UTF-8"))
                val prefixByte = content.toString().toByteArray(Charset.forName("UTF-8"))
                //把文件已流文件的方式 推入到url中
                os.write(prefixByte)
                // Copies in 1024-byte chunks until read returns -1, so the file is never held
                // whole in memory.
                val bytes = ByteArray(1024)
                var len = fis.read(bytes)
                while (len != -1) {
                    os.write(bytes, 0, len)
                    len = fis.read(bytes)
                }
                os.write(crlfBytes)
                os.flush()
            }
        }

        private fun buildFormFields(params: Map<String, String>): String {
            val sb = StringBuffer()
            val entries = params.entries
            // Field order follows HashMap iteration, not insertion order.
            for (entry in entries) {
                val key = entry.key
                val value = entry.value
                sb.append(boundaryPrefix)
                sb.append(boundary)
                sb.append(crlf)
                sb.append("Content-Disposition: form-data; name=\"")
                        .append(key)
                        .append("\"")
                        .append(crlf)
                sb.append("Content-Length: ")
                        .append(value.toByteArray().size).append(crlf).append(crlf)
                // This trailing CRLF separates the value from the next delimiter, including the
                // one that opens the file part.
                sb.append(value).append(crlf)
            }
            Log.d(TAG, "content = $sb")
            return sb.toString()
        }

        private fun parseResponse(inputStream: InputStream): ResponseEntity? {
            val br = BufferedReader(InputStreamReader(inputStream))
            val sbResult = StringBuilder()
            // readLine strips line breaks, so a multi-line JSON body is joined into one line
            // before parsing.
            var line: String? = br.readLine()
            while (line != null) {
                sbResult.append(line)
                line = br.readLine()
            }
            Log.d(TAG, "request result $sbResult")
            return parseJson(sbResult.toString())
        }

        /**
         * Missing keys or malformed JSON leave ResponseEntity's initial code and message. The
         * JSONException is swallowed, so a non-null entity is returned in every case.
         */
        private fun parseJson(content: String): ResponseEntity {
            val entity = ResponseEntity()
            try {
                val json = JSONObject(content)
                if (json.has("code")) {
                    entity.code = json.getInt("code")
                }
                if (json.has("message")) {
                    entity.message = json.getString("message")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return entity
        }
    }
}
