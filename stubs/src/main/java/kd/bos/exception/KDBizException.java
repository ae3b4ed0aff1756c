/*
 * Stand-in for the host platform's business exception, written from its callers here: an
 * unchecked exception that keeps its cause and takes its message from the error code.
 */
package kd.bos.exception;

public class KDBizException extends RuntimeException {

    public KDBizException(Throwable cause, ErrorCode errorCode) {
        super(errorCode.message, cause);
    }
}
