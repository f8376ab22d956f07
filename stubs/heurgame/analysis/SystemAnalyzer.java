package heurgame.analysis;

import heurgame.PlayerToken;

/**
 * Stand-in for the system analyzer of the heurgame framework, which can't be had: judges the
 * moves of a game and knows its winners.
 */
public interface SystemAnalyzer {
  public MoveAnalyzer getMoveAnalyzer();
  public boolean isDecisive();
  public PlayerToken getWinningPlayer();
  public PlayerToken[] getWinningPlayers();
}
