package heurgame;

import heurgame.event.TimeBroadcaster;
import heurgame.network.MemorySocketFacade;

/**
 * Stand-in for the game type of the heurgame framework, which can't be had: only what the
 * stand-in and the referee call through it.
 */
public interface Game {
  public String getName();
  public int getMinimumPlayers();
  public PlayerProxy buildPlayerProxy(MemorySocketFacade connection);
  public void buildHumanClient(String name);
  public void reorderPlayers(PlayerToken[] tokens);
  public void announceDisqualification(PlayerToken disqualified);
  public void announcePlayerLeft(PlayerToken gone);
  public long getMaximumNormalTime();
  public long getMaximumWarningTime();
  public TimeBroadcaster getTimeBroadcaster();
  public String getState();
}
