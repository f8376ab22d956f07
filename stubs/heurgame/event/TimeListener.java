package heurgame.event;

import heurgame.PlayerToken;

/**
 * Stand-in for the time listener of the heurgame framework, which can't be had.
 */
public interface TimeListener {
  /** The player has the given milliseconds left. */
  public void timeLeft(PlayerToken player, long millis);
}
