package heurgame.analysis;

import heurgame.PlayerToken;

/**
 * Stand-in for the move analyzer of the heurgame framework, which can't be had: judges one
 * answer of a player and returns the verdict, an action, a space, then the information.
 */
public interface MoveAnalyzer {
  public String evaluateMove(String answer, PlayerToken player, long time);
}
