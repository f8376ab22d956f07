/*
 * Starts one game server for a test, wiring a NanoGame and NanoRef as the main screen does. A test
 * can then wait until enough players have joined and start a game with them. The game subclass
 * records the player count each time reorderPlayers runs and wakes awaitPlayers, which waits on
 * the same Bench monitor.
 */
package melvolix;

import static org.junit.Assert.assertTrue;

import heurgame.GameServer;
import heurgame.PlayerToken;
import heurgame.event.GameBroadcaster;
import heurgame.event.PlayerBroadcaster;
import heurgame.event.TimeBroadcaster;
import heurgame.ui.GraphicalLogInterface;
import heurgame.ui.PlayerColors;
import heurgame.ui.builder.AWTInterfaceBuilder;

import java.awt.Frame;
import java.awt.Label;

import melvolix.graph.Graph;
import melvolix.ui.NanoSimulation;
import melvolix.ui.SimulationStatus;

import heurgame.ui.builder.MutableTextWrapper;

/**
 * A game, its referee and server joined as NanoEntry.initInterface joins them, on a port of its
 * own. The game only counts the players the referee hands it, so a test can wait for them.
 */
public class Bench {
  /**
   * Shared by every Bench in the run, so each gets the next port from 20100 up.
   */
  private static int nextPort = 20100;
  public final int port = nextPort++;
  private int players;
  public final PlayerBroadcaster playerBroadcaster = new PlayerBroadcaster();
  public final NanoRef ref = new NanoRef();
  public final NanoGame game = new NanoGame() {
    public void reorderPlayers(PlayerToken[] tokens) {
      super.reorderPlayers(tokens);
      synchronized (Bench.this) {
        players = tokens.length;
        Bench.this.notifyAll();
      }
    }
  };

  public Bench(long normalTime, long extraTime) {
    AWTInterfaceBuilder builder = new AWTInterfaceBuilder(null);
    game.setTimeBroadcaster(new TimeBroadcaster());
    game.setGameBroadcaster(new GameBroadcaster());
    game.setPlayerBroadcaster(playerBroadcaster);
    game.setupTime(normalTime, extraTime);
    game.setReferee(ref);
    NanoSimulation ns = new NanoSimulation(new PlayerColors(), playerBroadcaster);
    ns.setFrameListener(new SimulationStatus(new MutableTextWrapper(new Label())));
    game.setupUI(ns, builder);
    // the game plays on the display, which draws only once it is shown, as on the main screen
    Frame main = new Frame("Bench");
    main.add(ns);
    main.setSize(300, 150);
    main.show();
    GraphicalLogInterface.instance().composeLogWindow(builder);
    // The server runs on its own thread, so the constructor returns while it accepts players.
    new Thread(new GameServer("127.0.0.1", port, game, ref)).start();
  }

  public synchronized void awaitPlayers(int count) throws InterruptedException {
    // Waiting gives up after ten seconds, checking every 100 ms; the assertion then fails with the
    // count that did join.
    long end = System.currentTimeMillis() + 10000;
    while (players < count && System.currentTimeMillis() < end) wait(100);
    assertTrue("players joined: " + players, players >= count);
  }

  /** Plays one game with the joined players, as NanoEntry.onStart does. */
  public void play(int munchers, Graph graph, boolean whole) throws InterruptedException {
    // Two players are required before the game is set up and started.
    awaitPlayers(2);
    game.newGame(munchers, graph, whole);
    game.start();
  }
}
