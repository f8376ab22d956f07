package heurgame.event;

/**
 * Stand-in for the game listener of the heurgame framework, which can't be had.
 */
public interface GameListener {
  public void gameSetup(GameEvent e);
  public void gameStarted(GameEvent e);
  public void gameEnded(GameEvent e);
}
