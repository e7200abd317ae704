package app2.sdk.core;

/** One upload's batch, named by its tag. */
public class Batch {

    private final String tag;

    public Batch(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
