package com.dorridex.network.utiles

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader

object ShellUtil {
    fun preventInstantiation() {
        throw UnsupportedOperationException("cannot be instantiated")
    }

    /**
     * 运行单个 shell 命令，返回命令结果（包含结果消息）
     *
     * @param command            命令
     * @param isRoot          是否 root
     * @return 命令响应结果
     */
    fun runCommand(command: String, isRoot: Boolean): CommandResult? {
        return runCommands(arrayOf(command), isRoot, true)
    }

    /**
     * 运行多个 shell 命令，返回命令结果（包含结果消息）
     *
     * @param commands           命令列表
     * @param isRoot          是否 root
     * @return 命令响应结果
     */
    fun runCommands(commands: List<String>?, isRoot: Boolean): CommandResult? {
        return runCommands(commands?.toTypedArray(), isRoot, true)
    }

    /**
     * 运行多个 shell 命令，返回命令结果（包含结果消息）
     *
     * @param commands           命令数组
     * @param isRoot          是否 root
     * @return 命令响应结果
     */
    fun runCommands(commands: Array<String?>?, isRoot: Boolean): CommandResult? {
        return runCommands(commands, isRoot, true)
    }

    /**
     * 运行单个 shell 命令，并返回命令结果
     *
     * @param command            命令
     * @param isRoot          是否 root
     * @param isNeedResultMsg 是否需要结果消息
     * @return 命令响应结果
     */
    fun runCommand(
        command: String,
        isRoot: Boolean,
        isNeedResultMsg: Boolean
    ): CommandResult? {
        return runCommands(arrayOf(command), isRoot, isNeedResultMsg)
    }

    /**
     * 运行多个 shell 命令，并返回命令结果
     *
     * @param commands           命令列表
     * @param isRoot          是否 root
     * @param isNeedResultMsg 是否需要结果消息
     * @return 命令响应结果
     */
    fun runCommands(
        commands: List<String>?,
        isRoot: Boolean,
        isNeedResultMsg: Boolean
    ): CommandResult? {
        return runCommands(commands?.toTypedArray(), isRoot, isNeedResultMsg)
    }

    /**
     * 运行多个 shell 命令，并返回命令结果
     *
     * @param commands           命令数组
     * @param isRoot          是否 root
     * @param isNeedResultMsg 是否需要结果消息
     * @return 命令响应结果
     */
    fun runCommands(
        commands: Array<String?>?,
        isRoot: Boolean,
        isNeedResultMsg: Boolean
    ): CommandResult? {
        // With no commands no shell is started; the result has exit code -1 and both messages
        // null.
        if (commands == null || commands.isEmpty()) {
            return CommandResult(-1, null, null)
        }
        // Stays -1 if starting the shell or writing to it throws before waitFor returns.
        var rtCode = -1
        var successMsg: StringBuilder? = null
        var errorMsg: StringBuilder? = null
        var process: Process? = null
        var reader: BufferedReader? = null
        var errorReader: BufferedReader? = null
        var os: DataOutputStream? = null
        try {
            // Commands go to the shell's stdin, so with isRoot every line runs under the same su
            // session.
            process = Runtime.getRuntime().exec(if (isRoot) "su" else "sh")
            os = DataOutputStream(process.outputStream)
            for (command in commands) {
                // Null entries are skipped; the remaining commands still run in order.
                command ?: continue
                os.write(command.toByteArray())
                os.writeBytes(lineSeparator)
                os.flush()
            }
            // The trailing exit makes the shell end after the last command; without it waitFor
            // would not return.
            os.writeBytes("exit$lineSeparator")
            os.flush()
            // Output is read while the shell runs, stderr on its own thread, so neither pipe fills.
            val out = StringBuilder()
            val err = StringBuilder()
            val outReader = BufferedReader(InputStreamReader(process.inputStream, "UTF-8"))
            val errReader = BufferedReader(InputStreamReader(process.errorStream, "UTF-8"))
            reader = outReader
            errorReader = errReader
            val errThread = Thread {
                try {
                    readLines(errReader, err)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            errThread.start()
            readLines(outReader, out)
            errThread.join()
            rtCode = process.waitFor()
            // When false, both messages in the result stay null, not empty.
            if (isNeedResultMsg) {
                successMsg = out
                errorMsg = err
            }
        } catch (e: Exception) {
            // Failures are only printed; the method still returns a result with whatever exit code
            // and output were gathered.
            e.printStackTrace()
        } finally {
            try {
                os?.close()
                reader?.close()
                errorReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The process is destroyed after its streams are closed, whether or not the run
            // succeeded.
            process?.destroy()
        }
        return CommandResult(
            rtCode,
            successMsg?.toString(),
            errorMsg?.toString()
        )
    }

    /**
     * 返回的命令结果
     */
    class CommandResult
        (
        var exitCode: Int,
        var successMsg: String?,
        var errorMsg: String?
    )

    /**
     * Used both to end each command line and to join captured output lines.
     */
    private val lineSeparator = System.getProperty("line.separator")

    private fun readLines(reader: BufferedReader, sb: StringBuilder) {
        var line = reader.readLine()
        // The separator goes only between lines, so "a" and "b" join as "a\nb" with no
        // trailing separator.
        while (line != null) {
            sb.append(line)
            line = reader.readLine()
            if (line != null) sb.append(lineSeparator)
        }
    }
}
