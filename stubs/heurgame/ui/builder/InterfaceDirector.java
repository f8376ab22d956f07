package heurgame.ui.builder;

import heurgame.GameServer;

import java.awt.Container;

/**
 * Stand-in for the interface director of the heurgame framework, which can't be had: the game's
 * side of the screens, which the builder calls back.
 */
public interface InterfaceDirector {
  public Container getGameOptionsInterface();
  public void onStart();
  public void onEnd();
  public void onExit(int status);
  public GameServer getServer();
}
