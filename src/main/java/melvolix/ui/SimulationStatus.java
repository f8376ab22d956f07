/*
 * Shows replay progress in a text widget: the frame count while frames are recorded, then
 * current/total as each replayed frame starts.
 */
package melvolix.ui;

import heurgame.ui.builder.MutableTextWrapper;

import melvolix.event.FrameListener;

public class SimulationStatus implements FrameListener {
	private MutableTextWrapper display;
	
	public SimulationStatus(MutableTextWrapper text) {
		display = text;
	}
	public void frameCreated(int totalFrames) {
		display.setText(""+totalFrames+" Frames");
	}

	public void frameStarted(int currentFrame, int totalFrames) {
		display.setText(""+currentFrame+"/"+totalFrames);
	}
}
