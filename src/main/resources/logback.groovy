/*
 * Sends every logger at INFO and above to the console, one line per event with time, level, logger
 * and message.
 */
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.core.ConsoleAppender

import static ch.qos.logback.classic.Level.INFO

appender("CONSOLE", ConsoleAppender) {
    encoder(PatternLayoutEncoder) {
        pattern = "%d{HH:mm:ss.SSS} %-5level %logger - %msg%n"
    }
}
root(INFO, ["CONSOLE"])
