/*
 * A single boolean check that implementing types answer through isValid.
 */
package app2.sdk.task;

public interface Verifiable {
    boolean isValid();
}
