package heurgame.event;

import heurgame.PlayerToken;

/**
 * Stand-in for the player event of the heurgame framework, which can't be had.
 */
public class PlayerEvent {
  public PlayerToken player;
  public boolean disqualified;
  public boolean leader;
  public int score;
  public boolean validMove;
}
