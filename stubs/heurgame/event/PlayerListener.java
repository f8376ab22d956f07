package heurgame.event;

/**
 * Stand-in for the player listener of the heurgame framework, which can't be had.
 */
public interface PlayerListener {
  public void playerJoined(PlayerEvent e);
  public void playerLeft(PlayerEvent e);
  public void playerMoved(PlayerEvent e);
  public void playerStatusChanged(PlayerEvent e);
}
