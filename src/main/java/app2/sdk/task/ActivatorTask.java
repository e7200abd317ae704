/*
 * Persistent task, run every 3600000 ms (one hour), that uploads the cached snapshot when it holds
 * entries and sets active after a successful upload.
 */
package app2.sdk.task;

import org.json.JSONObject;

import app2.sdk.core.Batch;
import app2.sdk.core.Phase;

public class ActivatorTask extends Task {

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public String getEventName() {
        return "activator";
    }

    @Override
    public long getIntervalMs() {
        return 3600000L;
    }

    @Override
    public long[] getRetryDelays() {
        return Intervals.RETRY_DELAYS;
    }

    @Override
    public boolean perform() {

        Snapshot shot = cache.snapshot;
        boolean success = false;

        // An empty snapshot skips the upload and returns false, leaving active unchanged.
        if (shot.count() != 0) {

            Batch batch = cache.batch();

            JSONObject envelope = shot.toJson();
            if (envelope != null) {

                // The snapshot is encoded with the current batch tag and phase L0 and sent with
                // the raw envelope; the upload result becomes the return value.
                success = Uploader.upload(Codec.encode(cache.context, shot.toJson(), batch.getTag(), true, Phase.L0), envelope);

            } else {

                Logger.warn("U SHALL NOT PASS!", null);
            }
        }
        if (success) {

            active = true;
        }

        return success;
    }

    public ActivatorTask(ServiceContext context) {
        super(context);
    }

}
