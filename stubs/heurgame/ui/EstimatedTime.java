package heurgame.ui;

import heurgame.PlayerToken;
import heurgame.event.GameEvent;
import heurgame.event.GameListener;
import heurgame.event.TimeListener;

import java.awt.Component;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stand-in for the time estimate of the heurgame framework, which can't be had: shows the time
 * the game may still take, the most that any player has left.
 */
public class EstimatedTime implements TimeListener, GameListener {
  private Label display = new Label("Time left: -          ");
  private Hashtable left = new Hashtable();

  public Component getEstimatedTime() {
    return display;
  }

  public synchronized void timeLeft(PlayerToken player, long millis) {
    left.put(player, new Long(millis));
    long most = 0;
    for (Enumeration e = left.elements(); e.hasMoreElements(); ) {
      most = Math.max(most, ((Long)e.nextElement()).longValue());
    }
    show(most);
  }

  public synchronized void gameSetup(GameEvent e) {
    left.clear();
    show(e.context.getMaximumNormalTime() + e.context.getMaximumWarningTime());
  }

  public void gameStarted(GameEvent e) { }

  public void gameEnded(GameEvent e) {
    show(0);
  }

  private void show(long millis) {
    display.setText("Time left: " + (millis + 999) / 1000 + " s");
  }
}
