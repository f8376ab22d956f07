/*
 * Counts the steps increaseSpeed allows until it returns false, then the steps decreaseSpeed
 * allows from there.
 */
package melvolix.ui;

import static org.junit.Assert.assertEquals;

import heurgame.event.PlayerBroadcaster;
import heurgame.ui.PlayerColors;

import org.junit.Test;

/**
 * The replay speed, as the main screen's Faster and Slower buttons change it.
 */
public class ReplayTest {

  @Test
  public void theReplayCanBeSlowedAgainFromItsFastest() {
    NanoSimulation ns = new NanoSimulation(new PlayerColors(), new PlayerBroadcaster());
    int faster = 0;
    while (ns.increaseSpeed()) faster++;
    int slower = 0;
    while (ns.decreaseSpeed()) slower++;
    // every step back to the start, then 6, 12 and 24
    assertEquals(faster + 3, slower);
  }
}
