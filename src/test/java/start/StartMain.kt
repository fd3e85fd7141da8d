package start

import org.junit.runner.JUnitCore
import org.junit.runner.Request

import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream

import kotlin.system.exitProcess

/**
 * The start command's program (`./start`): runs [StartApp] under JUnit with nothing of the runner's
 * or Robolectric's own output on standard output (it goes to standard error, which `./start` sends
 * to target/start.log); only the screen is printed.
 */
object StartMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val screen = PrintStream(FileOutputStream(FileDescriptor.out), true)
        System.setOut(System.err)
        System.setProperty("start", "true")
        val result = JUnitCore().run(Request.method(StartApp::class.java, "run"))
        result.failures.forEach { it.exception.printStackTrace(); screen.println("The app stopped: ${it.exception}") }
        if (result.failures.isNotEmpty()) screen.println("(details in target/start.log)")
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
