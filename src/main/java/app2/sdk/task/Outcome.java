package app2.sdk.task;

/** What an event task's run comes to. */
public class Outcome {
}
