/*
 * Tests GraphFactory's grids, connected components and graph files. shape turns a graph into a set
 * of strings, so two graphs compare by their edges and node coordinates rather than by object
 * identity; points does the same for a node array.
 */
package melvolix.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class GraphTest {

  /** Each edge as "x,y-x,y", and each node as "x,y" joined to nothing. */
  public static Set shape(Graph g) {
    // Edge ends are written in the order getNodes gives them, so expected strings like 0,0-1,0
    // rely on that order. Every node is added as well, so a node with no edges still counts, and
    // repeats collapse in the set.
    Set out = new HashSet();
    for (int i = 0; i < g.getUniqueEdges().length; i++) {
      Node[] ends = g.getUniqueEdges()[i].getNodes();
      out.add(ends[0].getX() + "," + ends[0].getY() + "-" + ends[1].getX() + "," + ends[1].getY());
    }
    for (int i = 0; i < g.getNodes().length; i++) out.add(g.getNodes()[i].getX() + "," + g.getNodes()[i].getY());
    return out;
  }

  static Set points(Node[] nodes) {
    Set out = new HashSet();
    for (int i = 0; i < nodes.length; i++) out.add(nodes[i].getPoint());
    return out;
  }

  @Test
  public void aGridJoinsEachNodeToTheNodesBesideIt() {
    Graph grid = GraphFactory.buildGrid(3, 2);
    assertEquals(new HashSet(Arrays.asList("0,0-1,0", "1,0-2,0", "0,1-1,1", "1,1-2,1", "0,0-0,1", "1,0-1,1",
      "2,0-2,1", "0,0", "1,0", "2,0", "0,1", "1,1", "2,1")), shape(grid));
    // A 3 by 2 grid has 2 edges in each of its 2 rows and 1 in each of its 3 columns: 4 + 3 = 7.
    assertEquals(7, grid.getUniqueEdges().length);
    // The expected neighbours (0,0), (2,0) and (1,1) make index 1 the node at (1,0), so nodes are
    // taken to be listed row by row.
    Node middle = grid.getNodes()[1];
    assertEquals(new HashSet(Arrays.asList(new java.awt.Point(0, 0), new java.awt.Point(2, 0), new java.awt.Point(1, 1))),
      points(middle.getNeighbors()));
  }

  @Test
  public void twoSeparatePiecesAreTwoComponents() {
    Graph line = GraphFactory.buildGrid(4, 1);
    // The test takes edges 0 and 2 of the 4 by 1 line to be (0,0)-(1,0) and (2,0)-(3,0), as the
    // expected shapes show. Dropping the middle edge leaves two pieces of two nodes each, listed
    // in node order.
    Edge[] ends = {line.getUniqueEdges()[0], line.getUniqueEdges()[2]};
    Graph pieces = GraphFactory.buildFromParts(line.getNodes(), ends);
    Graph[] components = pieces.getConnectedComponents();
    assertEquals(2, components.length);
    assertEquals(new HashSet(Arrays.asList("0,0-1,0", "0,0", "1,0")), shape(components[0]));
    assertEquals(new HashSet(Arrays.asList("2,0-3,0", "2,0", "3,0")), shape(components[1]));
    // The component search must leave every node unmarked afterwards, so a later search on the
    // same graph starts clean.
    for (int i = 0; i < pieces.getNodes().length; i++) assertFalse(pieces.getNodes()[i].isMarked());
  }

  @Test
  public void aGraphFileReadsBackAsTheSameGraph() throws IOException {
    Graph partial = GraphFactory.buildPartialGrid(6, 5, 30);
    File file = File.createTempFile("melvolix", ".graph");
    GraphFactory.writeGraph(partial, file.getPath());
    // Equal shapes mean every edge and node came back from the temporary file.
    assertEquals(shape(partial), shape(GraphFactory.readGraph(file.getPath())));
  }

  @Test
  public void aMalformedGraphFileIsRefusedWithItsReason() throws IOException {
    String[][] cases = {
      {"GRID 2\n0 0 0\n1 1 0\nEDGES 1\n0 1\n", "line 1: expected PARTIALGRID and a count"},
      {"PARTIALGRID 2\n0 0 0\n1 x 0\nEDGES 1\n0 1\n", "line 3: x is not a whole number of 0 or more"},
      {"PARTIALGRID 2\n0 0 0\n1 1 0\nEDGES 1\n0 2\n", "line 5: the edge names a node that is not listed"},
      {"PARTIALGRID 2\n0 0 0\n1 1 0\nEDGES 2\n0 1\n", "line 6: the file ends too early"},
      {"PARTIALGRID 2\n0 0 0\n1 1\n", "line 3: expected 3 numbers"},
    };
    for (int i = 0; i < cases.length; i++) {
      File file = File.createTempFile("melvolix", ".graph");
      FileWriter out = new FileWriter(file);
      out.write(cases[i][0]);
      out.close();
      try {
        GraphFactory.readGraph(file.getPath());
        fail("accepted " + cases[i][0]);
      } catch (IOException e) {
        // The whole message must match, line number included, not just the exception type.
        assertEquals(cases[i][1], e.getMessage());
      }
    }
  }
}
