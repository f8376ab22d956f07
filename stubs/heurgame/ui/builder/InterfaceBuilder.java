package heurgame.ui.builder;

import heurgame.event.PlayerBroadcaster;

import java.awt.Component;
import java.awt.Image;

/**
 * Stand-in for the interface builder of the heurgame framework, which can't be had: builds the
 * screens and components, each known by an int handle.
 */
public interface InterfaceBuilder {
  public void restrictApplet(boolean restricted);
  public int buildMainScreen(String title, Image icon);
  public int buildWelcomeScreen(PlayerBroadcaster players);
  public int buildTextDisplay(String text);
  public int buildWrappedComponent(Component c);
  public int buildRegion(String name);
}
