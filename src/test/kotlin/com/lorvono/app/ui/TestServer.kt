package com.lorvono.app.ui

import android.os.Looper
import java.io.File
import java.nio.file.Files
import org.robolectric.Shadows.shadowOf

/** Runs stubs/server/ApiServer.java on a free 127.0.0.1 port, with its files in a temp dir, and points host type 1 at it. */
object TestServer {
    private val dir: File = Files.createTempDirectory("api").toFile()
    val feedback = File(dir, "feedback.jsonl")
    private val data = File(dir, "data.properties").apply { writeText("") }
    /**
     * Lazy, so one server process serves every test in the JVM. The shutdown hook stops it when
     * the JVM exits.
     */
    private val started by lazy {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val p = ProcessBuilder(java, "stubs/server/ApiServer.java", "0", feedback.path, data.path).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { p.destroy() })
        // readLine blocks until the server prints its base URL, so api.host is set before any
        // request is made.
        System.setProperty("api.host", p.inputStream.bufferedReader().readLine())
    }

    fun start(dataText: String = "") {
        started
        // Empty text leaves every config key unset and "protocols" at its default of [].
        data.writeText(dataText)
    }

    /** Runs the main looper until done() holds (the server answers on other threads), for at most 15 s. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Checked once more after the loop, so a condition that becomes true right at the deadline
        // still counts.
        return done()
    }
}
