package app.util.pool;

/**
 * Keeps whether a pooled instance is currently released to its pool.
 */
public class StateVerifier {

    private volatile boolean isReleased;

    public void setRecycled(boolean isRecycled) {
        this.isReleased = isRecycled;
    }
}
