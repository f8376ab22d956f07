package heurgame.ui;

import heurgame.PlayerToken;
import heurgame.event.PlayerEvent;
import heurgame.event.PlayerListener;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Stand-in for the player colours of the heurgame framework, which can't be had: a distinct
 * colour for each player, given on its first request.
 */
public class PlayerColors implements PlayerListener {
  private static final Color[] PALETTE = {Color.red, Color.cyan, Color.yellow, Color.green,
    Color.magenta, Color.orange, Color.pink, Color.white};
  private Hashtable colors = new Hashtable();

  public synchronized Color getColor(PlayerToken player) {
    Color color = (Color)colors.get(player);
    if (color == null) {
      int n = colors.size();
      // past the palette, hues spaced by the golden ratio stay apart
      color = n < PALETTE.length ? PALETTE[n] : Color.getHSBColor(n * 0.618f, 0.8f, 1f);
      colors.put(player, color);
    }
    return color;
  }

  public void playerJoined(PlayerEvent e) { }
  public void playerLeft(PlayerEvent e) { }
  public void playerMoved(PlayerEvent e) { }
  public void playerStatusChanged(PlayerEvent e) { }
}
