package heurgame.ui;

import heurgame.ui.builder.ComponentOrientedBuilder;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stand-in for the log window of the heurgame framework, which can't be had: the text that every
 * log box writes to, shown in a window that hides when closed.
 */
public class GraphicalLogInterface {
  private static GraphicalLogInterface me;
  private static Frame logWindow;
  private TextArea text = new TextArea(25, 100);

  public static synchronized GraphicalLogInterface instance() {
    if (me == null) me = new GraphicalLogInterface();
    return me;
  }

  public void composeLogWindow(ComponentOrientedBuilder builder) {
    final Frame window = builder.newFrame("Log");
    window.add(text);
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        window.hide();
      }
    });
    window.pack();
    logWindow = window;
  }

  public static Frame getLogWindow() {
    return logWindow;
  }

  public void clearLog() {
    text.setText("");
  }

  /** Adds one line to the log. */
  public void addText(String line) {
    text.append(line + "\n");
  }
}
