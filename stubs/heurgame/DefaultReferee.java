package heurgame;

import heurgame.event.GameEvent;
import heurgame.logging.LogBox;
import heurgame.ui.GraphicalLogInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the default referee of the heurgame framework, which can't be had: keeps the
 * joined players, their clocks, and drops players that break the rules.
 */
public abstract class DefaultReferee implements Referee {
  protected Game game;
  protected Vector playerProxies = new Vector();
  protected Hashtable playerMap = new Hashtable();
  protected Hashtable timeMap = new Hashtable();
  protected LogBox debugging = new LogBox("Referee", GraphicalLogInterface.instance());
  private Vector disqualified = new Vector();

  /** Records the player and hands all the players' tokens to the game. */
  public synchronized void addPlayer(PlayerProxy proxy) {
    playerMap.put(proxy.getToken(), proxy);
    playerProxies.add(proxy);
    timeMap.put(proxy.getToken(), new TimeKeeper(this, proxy));
    debugging.addEntry("Player added", proxy.getToken().getName() + " of " + proxy.getToken().getOrigin());
    PlayerToken[] tokens = new PlayerToken[playerProxies.size()];
    for (int i = 0; i < tokens.length; i++) {
      tokens[i] = ((PlayerProxy)playerProxies.get(i)).getToken();
    }
    game.reorderPlayers(tokens);
  }

  /** Takes the game from the event and gives every player a fresh clock with its times. */
  public synchronized void setup(GameEvent e) {
    game = e.context;
    timeMap.clear();
    for (int i = 0; i < playerProxies.size(); i++) {
      PlayerProxy proxy = (PlayerProxy)playerProxies.get(i);
      timeMap.put(proxy.getToken(), new TimeKeeper(this, proxy));
    }
  }

  /** Only the first disqualification of a player counts. */
  public synchronized void disqualifyPlayer(PlayerToken token, String reason) {
    if (disqualified.contains(token)) return;
    disqualified.add(token);
    debugging.addUrgentEntry("Disqualified", token.getName() + " of " + token.getOrigin() + ": " + reason, 1);
    PlayerProxy proxy = (PlayerProxy)playerMap.get(token);
    proxy.sendDisqualify(reason);
    game.announceDisqualification(token);
    proxy.connection.close();
  }

  /** Sends every player the reason, closes it, and forgets them all. */
  public synchronized void rejectAllPlayers(String reason) {
    for (int i = 0; i < playerProxies.size(); i++) {
      PlayerProxy proxy = (PlayerProxy)playerProxies.get(i);
      proxy.sendDisqualify(reason);
      proxy.connection.close();
      game.announcePlayerLeft(proxy.getToken());
    }
    debugging.addEntry("Players rejected", reason);
    playerProxies.clear();
    playerMap.clear();
    timeMap.clear();
  }
}
