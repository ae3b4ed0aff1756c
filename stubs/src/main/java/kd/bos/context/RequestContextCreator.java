/*
 * Stand-in for the host platform's request context factory, written from its callers here.
 */
package kd.bos.context;

public class RequestContextCreator {

    public static RequestContext createForThreadPool() {
        return new RequestContext();
    }
}
