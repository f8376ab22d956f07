/*
 * Drives whole games through a Bench, with socket players that answer each request from a given
 * list in order. Each player returns what it received up to a chosen line. The tests check the
 * lines each player was sent, the scores reported to player listeners, the log window's text, and
 * that a rejected player's thread ends.
 */
package melvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import heurgame.event.PlayerEvent;
import heurgame.event.PlayerListener;
import heurgame.ui.GraphicalLogInterface;

import java.awt.TextArea;
import java.util.Hashtable;

import melvolix.graph.Edge;
import melvolix.graph.Graph;
import melvolix.graph.GraphFactory;

import org.junit.Test;

/**
 * Whole games, run by NanoGame.start with NanoRef and players on sockets.
 */
public class GameTest {

  /**
   * Varargs turn the answers into an array, so say() gives a player with nothing to answer.
   */
  private static String[] say(String... answers) {
    return answers;
  }

  @Test
  public void placementsAreJudgedAndTheTotalsDecideTheWinner() throws Exception {
    Bench bench = new Bench(5000, 5000);
    // Ann's first two answers are refused: "hello" has one part, and a 3 by 1 grid has no node at
    // 9 9. The third answer is placed.
    Player ann = new Player(bench.port, "Ann", say("hello", "9 9 R", "0 0 R"));
    Player bob = new Player(bench.port, "Bob", say("2 0 L"));
    final Hashtable shown = new Hashtable();
    bench.playerBroadcaster.addPlayerListener(new PlayerListener() {
      public void playerJoined(PlayerEvent e) { }
      public void playerLeft(PlayerEvent e) { }
      public void playerMoved(PlayerEvent e) {
        // Each score event replaces the player's earlier entry, so the last reported total is
        // kept.
        shown.put(e.player.getName(), new Integer(e.score));
      }
      public void playerStatusChanged(PlayerEvent e) { }
    });
    // both head for the middle node; L outranks R, so Bob's muncher eats it
    bench.play(1, GraphFactory.buildGrid(3, 1), true);
    // INIT carries the grid's width and height and the muncher count. Each refused answer brings
    // an INVALID line and another chance.
    assertEquals("INIT 3 1 1\nMOVE WHOLEGRID\nINVALID expected x y and one or more directions\n"
      + "INVALID there is no node at 9 9\nDONE\nFINAL LOSE\n", ann.await("FINAL"));
    assertEquals("INIT 3 1 1\nMOVE WHOLEGRID\nDONE\nFINAL WIN\n", bob.await("FINAL"));
    // the game was played on the display before FINAL: its totals reached the players' listeners
    assertEquals(new Integer(1), shown.get("Ann"));
    assertEquals(new Integer(2), shown.get("Bob"));
    // The log's text is in the first component of the log window, a TextArea.
    String log = ((TextArea)GraphicalLogInterface.getLogWindow().getComponent(0)).getText();
    assertTrue(log, log.contains("Referee | WINNER ANNOUNCED | Bob of 127.0.0.1"));
    assertTrue(log, log.contains("PlayerProxy-Ann@127.0.0.1 | INVALID | sent there is no node at 9 9"));
  }

  @Test
  public void equalTotalsAreATie() throws Exception {
    Bench bench = new Bench(5000, 5000);
    Player ann = new Player(bench.port, "Ann", say("0 0 R"));
    Player bob = new Player(bench.port, "Bob", say("3 0 L"));
    // Placements mirrored from both ends of a 4 by 1 grid give equal totals.
    bench.play(1, GraphFactory.buildGrid(4, 1), true);
    assertTrue(ann.await("FINAL").endsWith("FINAL TIE\n"));
    assertTrue(bob.await("FINAL").endsWith("FINAL TIE\n"));
  }

  @Test
  public void ofTwoMunchersOnOneNodeOnlyTheFirstPlacedStays() throws Exception {
    Bench bench = new Bench(5000, 5000);
    Player ann = new Player(bench.port, "Ann", say("0 0 R", "0 0 R"));
    Player bob = new Player(bench.port, "Bob", say("4 0 L", "3 0 L"));
    // only the first of Ann's munchers on 0 0 moves and counts: 2 nodes to Bob's 3
    bench.play(2, GraphFactory.buildGrid(5, 1), true);
    // Ann's first placement gets NEXT, since 1 of 2 munchers is placed, and the second gets DONE.
    assertEquals("INIT 5 1 2\nMOVE WHOLEGRID\nNEXT\nDONE\nFINAL LOSE\n", ann.await("FINAL"));
    assertTrue(bob.await("FINAL").endsWith("FINAL WIN\n"));
  }

  @Test
  public void onAPartialGraphThePlayersAreSentItsText() throws Exception {
    Bench bench = new Bench(5000, 5000);
    Player ann = new Player(bench.port, "Ann", say("0 0 R"));
    Player bob = new Player(bench.port, "Bob", say("2 0 L"));
    Graph grid = GraphFactory.buildGrid(3, 2);
    // In this grid's edge order, edges 0 and 2 join the three nodes of the top row. The bottom row
    // drops out, so INIT reports a height of 1.
    Edge[] topRow = {grid.getUniqueEdges()[0], grid.getUniqueEdges()[2]};
    bench.play(1, GraphFactory.buildFromParts(grid.getNodes(), topRow), false);
    // the state text ends with a newline of its own, so an empty line follows it
    assertEquals("INIT 3 1 1\nMOVE PARTIALGRID 3\n0 0 0\n1 1 0\n2 2 0\nEDGES 2\n0 1\n1 2\n\nDONE\nFINAL LOSE\n",
      ann.await("FINAL"));
    assertTrue(bob.await("FINAL").endsWith("FINAL WIN\n"));
  }

  @Test
  public void aPlayerOutOfTimeIsWarnedThenDroppedWhileTheOtherPlaysOn() throws Exception {
    // One second of normal time and half a second extra, and Ann never answers.
    Bench bench = new Bench(1000, 500);
    Player ann = new Player(bench.port, "Ann", say());
    Player bob = new Player(bench.port, "Bob", say("2 0 L"));
    bench.play(1, GraphFactory.buildGrid(3, 1), true);
    // WARNING may report any number of milliseconds, and a trailing closed line may or may not
    // have arrived.
    assertTrue(ann.await("OUTTAHERE"), ann.transcript().matches(
      "INIT 3 1 1\nMOVE WHOLEGRID\nWARNING \\d+ ms left\nOUTTAHERE out of time\n(closed.*\n)?"));
    // Bob's game goes on without Ann, and he wins.
    assertTrue(bob.await("FINAL").endsWith("DONE\nFINAL WIN\n"));
  }

  @Test
  public void rejectingAllPlayersSendsEachAwayAndClosesIt() throws Exception {
    Bench bench = new Bench(5000, 5000);
    Player ann = new Player(bench.port, "Ann", say());
    Player bob = new Player(bench.port, "Bob", say());
    bench.awaitPlayers(2);
    // Called directly on the referee, with no game started.
    bench.ref.rejectAllPlayers("Game Over");
    for (Player p : new Player[] {ann, bob}) {
      assertEquals("OUTTAHERE Game Over\n", p.await("OUTTAHERE"));
      // join waits up to five seconds for the player's thread to end, and the thread must then be
      // dead.
      p.join(5000);
      assertFalse(p.isAlive());
    }
  }
}
