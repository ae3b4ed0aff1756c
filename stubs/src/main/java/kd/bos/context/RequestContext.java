/*
 * Stand-in for the host platform's request context, written from its callers here: the library
 * only hands it on to the thread pools, and reads nothing from it.
 */
package kd.bos.context;

public class RequestContext {
}
