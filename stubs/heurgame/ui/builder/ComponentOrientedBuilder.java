package heurgame.ui.builder;

import heurgame.Game;
import heurgame.event.PlayerBroadcaster;
import heurgame.event.PlayerEvent;
import heurgame.event.PlayerListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Stand-in for the component oriented builder of the heurgame framework, which can't be had:
 * keeps every component it builds under an int handle. Subclasses choose the kind of windows
 * and buttons.
 */
public abstract class ComponentOrientedBuilder implements InterfaceBuilder {
  protected InterfaceDirector director;
  private Vector components = new Vector();
  private boolean restricted;

  public ComponentOrientedBuilder(InterfaceDirector director) {
    this.director = director;
  }

  /** A new, empty top-level window of this builder's kind. */
  public abstract Frame newFrame(String title);

  /** A new button of this builder's kind that calls the given action. */
  protected abstract Component newButton(String label, ActionListener action);

  /** Restricted, as in an applet, closing a screen only hides it; else it ends the program. */
  public void restrictApplet(boolean restricted) {
    this.restricted = restricted;
  }

  public int buildMainScreen(String title, Image icon) {
    Frame screen = newFrame(title);
    if (icon != null) screen.setIconImage(icon);
    return buildScreen(screen);
  }

  /**
   * The game's options, the joined players, a field and button to add a human player, and Start,
   * which runs the director's onStart on its own thread once enough players have joined.
   */
  public int buildWelcomeScreen(PlayerBroadcaster players) {
    final Game game = director.getServer().getGame();
    Frame screen = newFrame("Welcome to " + game.getName());
    screen.setLayout(new BorderLayout());
    screen.add(director.getGameOptionsInterface(), BorderLayout.CENTER);

    final Vector joined = new Vector();
    final List names = new List(8);
    players.addPlayerListener(new PlayerListener() {
      public synchronized void playerJoined(PlayerEvent e) {
        joined.add(e.player);
        names.add(e.player.getName());
      }
      public synchronized void playerLeft(PlayerEvent e) {
        int i = joined.indexOf(e.player);
        if (i < 0) return;
        joined.remove(i);
        names.remove(i);
      }
      public void playerMoved(PlayerEvent e) { }
      public void playerStatusChanged(PlayerEvent e) { }
    });
    Panel playerPanel = new Panel(new BorderLayout());
    playerPanel.add(new Label("Players"), BorderLayout.NORTH);
    playerPanel.add(names, BorderLayout.CENTER);
    screen.add(playerPanel, BorderLayout.EAST);

    final Label message = new Label("Computer players join on the game's port.");
    final TextField name = new TextField(12);
    Panel commands = new Panel();
    commands.add(new Label("Name"));
    commands.add(name);
    commands.add(getComponent(buildAction("Add Human", new Runnable() {
      public void run() {
        if (name.getText().trim().length() == 0) {
          message.setText("Type the human player's name first.");
          return;
        }
        game.buildHumanClient(name.getText().trim());
        name.setText("");
      }
    })));
    commands.add(getComponent(buildAction("Start", new Runnable() {
      public void run() {
        if (joined.size() < game.getMinimumPlayers()) {
          message.setText("At least " + game.getMinimumPlayers() + " players must join first.");
          return;
        }
        message.setText("");
        director.onStart();
      }
    }, false)));
    Panel bottom = new Panel(new BorderLayout());
    bottom.add(commands, BorderLayout.CENTER);
    bottom.add(message, BorderLayout.SOUTH);
    screen.add(bottom, BorderLayout.SOUTH);
    screen.pack();
    return buildScreen(screen);
  }

  private int buildScreen(final Frame screen) {
    screen.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (restricted) {
          screen.hide();
        } else {
          director.onExit(0);
        }
      }
    });
    return buildWrappedComponent(screen);
  }

  public int buildTextDisplay(String text) {
    return buildWrappedComponent(new Label(text));
  }

  public synchronized int buildWrappedComponent(Component c) {
    components.add(c);
    return components.size() - 1;
  }

  public int buildRegion(String name) {
    Panel region = new Panel();
    region.setName(name);
    return buildWrappedComponent(region);
  }

  /** A button whose action runs in the event thread. */
  public int buildAction(String label, Runnable action) {
    return buildAction(label, action, true);
  }

  /** A button whose action runs in the event thread, or else on a new thread for each press. */
  public int buildAction(String label, final Runnable action, final boolean inEventThread) {
    return buildWrappedComponent(newButton(label, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (inEventThread) {
          action.run();
        } else {
          new Thread(action).start();
        }
      }
    }));
  }

  public Component getComponent(int handle) {
    return (Component)components.get(handle);
  }

  public Frame getScreen(int handle) {
    return (Frame)getComponent(handle);
  }
}
