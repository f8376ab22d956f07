package heurgame;

import java.applet.Applet;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Stand-in for the game entry of the heurgame framework, which can't be had: the starting point
 * of a game, as an application or as an applet.
 */
public abstract class GameEntry extends Applet {

  /** What an applet host calls first. */
  public void init() {
    startGameApplet();
  }

  public abstract void startGame(String[] params);

  public abstract void startGameApplet();

  /** An image from the class path, or null when there is none. */
  public Image loadJarImage(String name) {
    URL url = getClass().getClassLoader().getResource(name);
    return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
  }
}
