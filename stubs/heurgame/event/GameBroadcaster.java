package heurgame.event;

import java.util.Vector;

/**
 * Stand-in for the game broadcaster of the heurgame framework, which can't be had: hands each
 * announcement to the listeners in the order they were added.
 */
public class GameBroadcaster {
  private Vector listeners = new Vector();

  public void addGameListener(GameListener l) {
    listeners.add(l);
  }

  public void announceSetup(GameEvent e) {
    for (int i = 0; i < listeners.size(); i++) ((GameListener)listeners.get(i)).gameSetup(e);
  }

  public void announceStart(GameEvent e) {
    for (int i = 0; i < listeners.size(); i++) ((GameListener)listeners.get(i)).gameStarted(e);
  }

  public void announceEnd(GameEvent e) {
    for (int i = 0; i < listeners.size(); i++) ((GameListener)listeners.get(i)).gameEnded(e);
  }
}
