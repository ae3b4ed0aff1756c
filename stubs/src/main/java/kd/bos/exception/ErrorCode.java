/*
 * Stand-in for the host platform's error code, written from its callers here.
 */
package kd.bos.exception;

public class ErrorCode {

    final String code;

    final String message;

    public ErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
