package com.quararen.renovace2.request.upload

import com.quararen.renovace2.Renovace
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import java.io.File
import java.io.IOException

/**
 * A multipart upload: a(url), addFile for each file, putTextRequest for each field, then
 * a(listener) sends it. The listener hears on the upload's thread, as its callers expect.
 * The config class names the HTTP set-up the upload uses; there is one here.
 */
class UploadRequest(@Suppress("UNUSED_PARAMETER") config: Class<*>) {
    /** A file to send under a form name, with its type. */
    class FileInput(val file: File, val name: String, val type: MediaType?)

    private var url = ""
    private val files = ArrayList<FileInput>()
    private val fields = LinkedHashMap<String, String>()

    fun a(url: String) = apply { this.url = url }

    fun addFile(input: FileInput) = apply { files.add(input) }

    fun putTextRequest(key: String, value: String?) = apply { fields[key] = value ?: "" }

    fun a(listener: UploadListener) {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields.forEach { (key, value) -> body.addFormDataPart(key, value) }
        files.forEach { body.addFormDataPart(it.name, it.file.name, it.file.asRequestBody(it.type)) }
        val request = Request.Builder().url(url).post(Counting(body.build(), listener)).build()
        listener.onStart()
        Renovace.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = listener.onError(e)

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) listener.onSuccess(response) else listener.onError(IOException("HTTP ${response.code}"))
            }
        })
    }

    /** Tells the listener how much of the body has been written. */
    private class Counting(private val body: RequestBody, private val listener: UploadListener) : RequestBody() {
        override fun contentType() = body.contentType()

        override fun contentLength() = body.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var written = 0L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: okio.Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    written += byteCount
                    listener.onProgress(written, total, written == total)
                }
            }.buffer()
            body.writeTo(counting)
            counting.flush()
        }
    }
}
