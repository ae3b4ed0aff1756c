/*
 * Stand-in for the host platform's log, written from its callers here.
 */
package kd.bos.logging;

public interface Log {

    void error(String message);
}
