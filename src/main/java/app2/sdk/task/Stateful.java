package app2.sdk.task;

/** Base of the state an event task keeps between runs. */
public abstract class Stateful {
}
