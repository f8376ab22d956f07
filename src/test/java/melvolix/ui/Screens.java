/*
 * Searches every window AWT knows of through Window.getWindows, matching components by class and
 * by the start of their text. It acts on them by calling dispatchEvent, which runs the listeners
 * on the test thread before it returns, so no real mouse or keyboard input is needed.
 */
package melvolix.ui;

import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Finds components in the program's windows and uses them as a user would.
 */
public class Screens {

  /** The first component of the given kind, in the window or container, whose text starts so. */
  public static Component find(Container in, Class kind, String text) {
    Component[] children = in.getComponents();
    for (int i = 0; i < children.length; i++) {
      Component c = children[i];
      // Depth first: a matching container is returned before its children are searched, and a null
      // text matches any component of the kind.
      if (kind.isInstance(c) && (text == null || text(c).startsWith(text))) return c;
      if (c instanceof Container) {
        Component found = find((Container)c, kind, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Such a showing window, or a component in one, waiting for it a while. */
  public static Component await(Class kind, String text) throws InterruptedException {
    // 500 tries, 20 ms apart, give about ten seconds.
    for (int tries = 0; tries < 500; tries++) {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++) {
        // Hidden windows are skipped. A window can match by itself, such as a Frame by its title,
        // before its contents are searched.
        Component found = !windows[i].isShowing() ? null
          : kind.isInstance(windows[i]) && (text == null || text(windows[i]).startsWith(text)) ? windows[i]
          : find(windows[i], kind, text);
        if (found != null) return found;
      }
      Thread.sleep(20);
    }
    fail("no " + kind.getName() + " showing " + text);
    return null;
  }

  static String text(Component c) {
    if (c instanceof Frame) return ((Frame)c).getTitle();
    if (c instanceof Label) return ((Label)c).getText();
    if (c instanceof Button) return ((Button)c).getLabel();
    if (c instanceof java.awt.TextComponent) return ((java.awt.TextComponent)c).getText();
    // Text is read only from frames, labels, buttons and text components; any other component
    // gives empty text.
    return "";
  }

  /** Closes the dialog that shows the label. */
  public static void dismiss(Component label) {
    ((Window)label.getParent()).dispose();
  }

  public static void press(Container in, String label) {
    Component button = find(in, Button.class, label);
    // If no such button exists, find returns null and this line throws NullPointerException.
    button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label));
  }

  public static void click(Component c, int x, int y) {
    // Only a press is sent, with no release or click, so the component must react to mousePressed.
    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
  }
}
