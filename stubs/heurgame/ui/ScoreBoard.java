package heurgame.ui;

import heurgame.PlayerToken;
import heurgame.event.GameEvent;
import heurgame.event.GameListener;
import heurgame.event.PlayerEvent;
import heurgame.event.PlayerListener;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the score board of the heurgame framework, which can't be had: each joined
 * player's name, in its colour, and score, best first.
 */
public class ScoreBoard extends Canvas implements PlayerListener, GameListener {
  private PlayerColors colors;
  private boolean lowerIsBetter;
  private Vector players = new Vector();
  private Hashtable scores = new Hashtable();

  public ScoreBoard(PlayerColors colors, boolean lowerIsBetter) {
    this.colors = colors;
    this.lowerIsBetter = lowerIsBetter;
    setBackground(Color.black);
  }

  public Dimension getPreferredSize() {
    return new Dimension(180, 200);
  }

  public synchronized void playerJoined(PlayerEvent e) {
    players.add(e.player);
    scores.put(e.player, new Integer(0));
    repaint();
  }

  public synchronized void playerLeft(PlayerEvent e) {
    players.remove(e.player);
    scores.remove(e.player);
    repaint();
  }

  public void playerMoved(PlayerEvent e) {
    score(e);
  }

  public void playerStatusChanged(PlayerEvent e) {
    score(e);
  }

  private synchronized void score(PlayerEvent e) {
    if (!players.contains(e.player)) return;
    scores.put(e.player, new Integer(e.score));
    repaint();
  }

  public synchronized void clear() {
    for (int i = 0; i < players.size(); i++) scores.put(players.get(i), new Integer(0));
    repaint();
  }

  // the scores come from the player events
  public void gameSetup(GameEvent e) { }
  public void gameStarted(GameEvent e) { }
  public void gameEnded(GameEvent e) { }

  public synchronized void paint(Graphics g) {
    Vector order = new Vector(players);
    Collections.sort(order, new Comparator() {
      public int compare(Object a, Object b) {
        int diff = ((Integer)scores.get(b)).intValue() - ((Integer)scores.get(a)).intValue();
        return lowerIsBetter ? -diff : diff;
      }
    });
    int line = g.getFontMetrics().getHeight();
    for (int i = 0; i < order.size(); i++) {
      PlayerToken player = (PlayerToken)order.get(i);
      g.setColor(colors.getColor(player));
      g.drawString(player.getName() + "  " + scores.get(player), 5, line * (i + 1));
    }
  }
}
