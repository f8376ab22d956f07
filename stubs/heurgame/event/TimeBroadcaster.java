package heurgame.event;

import heurgame.PlayerToken;

import java.util.Vector;

/**
 * Stand-in for the time broadcaster of the heurgame framework, which can't be had: tells the
 * listeners how much time a player has left.
 */
public class TimeBroadcaster {
  private Vector listeners = new Vector();

  public void addTimeListener(TimeListener l) {
    listeners.add(l);
  }

  public void announceTimeLeft(PlayerToken player, long millis) {
    for (int i = 0; i < listeners.size(); i++) ((TimeListener)listeners.get(i)).timeLeft(player, millis);
  }
}
