package heurgame.ui.builder;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Stand-in for the Swing builder of the heurgame framework, which can't be had: the same screens
 * with Swing frames and buttons.
 */
public class SwingInterfaceBuilder extends AWTInterfaceBuilder {

  public SwingInterfaceBuilder(InterfaceDirector director) {
    super(director);
  }

  public Frame newFrame(String title) {
    JFrame frame = new JFrame(title);
    // the window listeners decide what closing does
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    return frame;
  }

  protected Component newButton(String label, ActionListener action) {
    JButton button = new JButton(label);
    button.addActionListener(action);
    return button;
  }
}
