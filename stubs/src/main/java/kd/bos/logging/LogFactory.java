/*
 * Stand-in for the host platform's log factory, written from its callers here: its logs write to
 * standard error.
 */
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return message -> System.err.println("ERROR " + type.getName() + " - " + message);
    }
}
