/*
 * Plays one round on a 3 by 1 line between a human client shown in a window and a socket Player
 * named Bob, whose only answer is 2 0 L. The bench plays on its own thread, so the test thread
 * stays free to find the human's window, press its buttons and read the outcome on both sides.
 */
package melvolix.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Point;

import melvolix.Bench;
import melvolix.Player;
import melvolix.graph.Graph;
import melvolix.graph.GraphFactory;

import org.junit.Test;

public class HumanPlayerTest {

  @Test
  public void aHumanPlacesItsMuncherInItsWindow() throws Exception {
    final Bench bench = new Bench(10000, 10000);
    bench.game.buildHumanClient("Hugo");
    Player bob = new Player(bench.port, "Bob", new String[] {"2 0 L"});
    // The game starts only after both the human and Bob have joined.
    bench.awaitPlayers(2);
    new Thread() {
      public void run() {
        try {
          bench.play(1, GraphFactory.buildGrid(3, 1), true);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }.start();
    NanoInputFrame frame = (NanoInputFrame)Screens.await(NanoInputFrame.class, null);
    Screens.await(java.awt.Label.class, "MOVE WHOLEGRID");
    Screens.press(frame, "Place");
    // Pressing Place before picking a node is refused with a message in the frame.
    assertTrue(frame.message.getText().startsWith("Pick a node first"));
    // Hugo's muncher takes R, outranked by Bob's L at the middle node
    Drawing drawing = new Drawing();
    Graph line = GraphFactory.buildGrid(3, 1);
    drawing.setGraph(line);
    // A separate Drawing of the same line computes where node 0 appears on a board of this size.
    // The click lands on it only if the frame draws the same way.
    Point start = drawing.locate(line.getNodes()[0], frame.board.getWidth(), frame.board.getHeight());
    Screens.click(frame.board, start.x, start.y);
    Screens.press(frame, "Place");
    Screens.await(java.awt.Label.class, "FINAL LOSE");
    assertTrue(bob.await("FINAL").endsWith("FINAL WIN\n"));
  }
}
