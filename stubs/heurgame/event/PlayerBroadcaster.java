package heurgame.event;

import java.util.Vector;

/**
 * Stand-in for the player broadcaster of the heurgame framework, which can't be had: hands each
 * announcement to the listeners in the order they were added.
 */
public class PlayerBroadcaster {
  private Vector listeners = new Vector();

  public void addPlayerListener(PlayerListener l) {
    listeners.add(l);
  }

  public void announcePlayerJoined(PlayerEvent e) {
    for (int i = 0; i < listeners.size(); i++) ((PlayerListener)listeners.get(i)).playerJoined(e);
  }

  public void announcePlayerLeft(PlayerEvent e) {
    for (int i = 0; i < listeners.size(); i++) ((PlayerListener)listeners.get(i)).playerLeft(e);
  }

  public void announcePlayerMoved(PlayerEvent e) {
    for (int i = 0; i < listeners.size(); i++) ((PlayerListener)listeners.get(i)).playerMoved(e);
  }

  public void announcePlayerStatusChanged(PlayerEvent e) {
    for (int i = 0; i < listeners.size(); i++) ((PlayerListener)listeners.get(i)).playerStatusChanged(e);
  }
}
