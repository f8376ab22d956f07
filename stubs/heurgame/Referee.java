package heurgame;

import heurgame.event.GameListener;

/**
 * Stand-in for the referee type of the heurgame framework, which can't be had: it hears the
 * game's events and is given each player that joins.
 */
public interface Referee extends GameListener {
  public void addPlayer(PlayerProxy proxy);
}
