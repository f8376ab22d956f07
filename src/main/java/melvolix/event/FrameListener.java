/*
 * Receives frame indexes when a frame is created and when recording starts.
 */
package melvolix.event;

public interface FrameListener{
    public void frameCreated(int frameIndex);
    public void frameStarted(int frameIndex, int framesToRecord);
}
