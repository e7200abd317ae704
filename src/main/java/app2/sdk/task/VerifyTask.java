/*
 * Persistent task that tests the stored key every 1000 ms, retries after one second, and reports
 * once failures pass three in a row.
 */
package app2.sdk.task;

import app2.sdk.core.Reporter;

public class VerifyTask extends Task {

    public final String key;

    public int failures = 0;

    public VerifyTask(ServiceContext context, String key) {
        super(context);
        this.key = key;
    }

    @Override
    public boolean perform() {

        boolean accepted = Uploader.test(null, key);
        // Count consecutive failures; report once there have been more than three in a row
        failures = accepted ? 0 : failures + 1;
        if (failures > 3) {
            // accepted is always false here because a success resets failures to zero, and every
            // further failed run reports again.
            Reporter.report(accepted, key);
        }

        return true;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public String getEventName() {
        return "RangersEventVerify";
    }

    @Override
    public long getIntervalMs() {
        return 1000L;
    }

    @Override
    public long[] getRetryDelays() {
        return new long[] {1_000};
    }
}
