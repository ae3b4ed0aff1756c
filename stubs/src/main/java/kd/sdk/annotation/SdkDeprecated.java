/*
 * Stand-in for the host platform's annotation, written from its callers here: it only marks an
 * SDK type or member as deprecated.
 */
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
