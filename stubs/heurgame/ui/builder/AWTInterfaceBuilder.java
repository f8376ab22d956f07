package heurgame.ui.builder;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;

/**
 * Stand-in for the AWT builder of the heurgame framework, which can't be had: AWT frames and
 * buttons.
 */
public class AWTInterfaceBuilder extends ComponentOrientedBuilder {

  public AWTInterfaceBuilder(InterfaceDirector director) {
    super(director);
  }

  public Frame newFrame(String title) {
    return new Frame(title);
  }

  protected Component newButton(String label, ActionListener action) {
    Button button = new Button(label);
    button.addActionListener(action);
    return button;
  }
}
