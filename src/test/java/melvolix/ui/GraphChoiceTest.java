/*
 * Drives GraphGeneration and GraphEditor directly, without the welcome screen. setup chooses a
 * kind and its values, generateGraph reports whether a graph was built, and getGraph returns it. A
 * refusal leaves a label with the reason in a dialog or in the component, where Screens finds it.
 */
package melvolix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import heurgame.ui.builder.AWTInterfaceBuilder;

import java.awt.Frame;
import java.awt.Label;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import melvolix.graph.Graph;
import melvolix.graph.GraphFactory;
import melvolix.graph.GraphTest;

import org.junit.Test;

public class GraphChoiceTest {
  private AWTInterfaceBuilder builder = new AWTInterfaceBuilder(null);

  @Test
  public void theChosenGraphIsBuilt() throws Exception {
    GraphGeneration choice = new GraphGeneration(builder);
    choice.setup(0, 4, 3, 50, "(unspecified)");
    assertTrue(choice.generateGraph());
    Graph whole = choice.getGraph();
    // A 4 by 3 grid has 3 edges in each of 3 rows and 2 in each of 4 columns: 9 + 8 = 17.
    assertEquals(Arrays.asList(4, 3, 17), Arrays.asList(whole.getWidth(), whole.getHeight(), whole.getUniqueEdges().length));
    choice.setup(1, 4, 3, 50, "(unspecified)");
    assertTrue(choice.generateGraph());
    // The test expects exactly 9 edges for these arguments, so the outcome of kind 1 must not vary
    // from run to run.
    assertEquals(9, choice.getGraph().getUniqueEdges().length);
    File file = File.createTempFile("melvolix", ".graph");
    GraphFactory.writeGraph(whole, file.getPath());
    // Below, a width of 0 is refused for kind 0, but here it is accepted, so with kind 2 only the
    // path is used.
    choice.setup(2, 0, 0, 0, file.getPath());
    assertTrue(choice.generateGraph());
    assertEquals(GraphTest.shape(whole), GraphTest.shape(choice.getGraph()));
  }

  @Test
  public void aBadWidthOrAMissingFileIsRefusedWithTheReason() throws Exception {
    GraphGeneration choice = new GraphGeneration(builder);
    choice.setup(0, 0, 3, 50, "(unspecified)");
    assertFalse(choice.generateGraph());
    // Dismissing the dialog keeps it from matching later awaits in the same run.
    Screens.dismiss(Screens.await(Label.class, "\"0\" is not a whole number of at least 1"));
    choice.setup(2, 4, 3, 50, "/no/such.graph");
    assertFalse(choice.generateGraph());
    // Unlike the width refusal, the missing-file reason is found inside the GraphGeneration
    // component itself, not in a separate window.
    assertTrue(Screens.find(choice, Label.class, "Graph file refused: /no/such.graph") != null);
  }

  @Test
  public void aGraphSavedInTheEditorReadsBack() throws Exception {
    GraphEditor editor = new GraphEditor(new Frame(), builder);
    String file = File.createTempFile("melvolix", ".graph").getPath();
    // Saving with no edges fails and leaves the reason in the editor.
    assertFalse(editor.save(file));
    assertTrue(Screens.find(editor, Label.class, "The graph is empty") != null);
    // the middles of the edges (0,0)-(1,0) and (0,0)-(0,1) of the 10 by 10 grid
    int w = editor.panel.getWidth() / 11;
    int h = editor.panel.getHeight() / 11;
    Screens.click(editor.panel, w + w / 2, h);
    Screens.click(editor.panel, w, h + h / 2);
    assertTrue(editor.save(file));
    assertEquals(new HashSet(Arrays.asList("0,0-1,0", "0,0-0,1", "0,0", "1,0", "0,1")),
      GraphTest.shape(GraphFactory.readGraph(file)));
  }
}
