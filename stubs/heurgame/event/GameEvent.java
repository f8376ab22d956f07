package heurgame.event;

import heurgame.Game;

/**
 * Stand-in for the game event of the heurgame framework, which can't be had.
 */
public class GameEvent {
  public Game context;
  public String currentState;
  public String gameName;
  public int numberOfPlayers;
}
