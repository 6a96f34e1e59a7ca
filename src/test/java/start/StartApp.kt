package start

import org.junit.runner.JUnitCore

/** The README's start command runs this: the app under Robolectric, walked through from standard input. */
fun main() {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(Walkthrough::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
