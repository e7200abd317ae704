package app2.sdk.core;

/** The stage an upload belongs to. */
public enum Phase {
    L0
}
