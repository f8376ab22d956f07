package heurgame.ui.builder;

import java.awt.Component;
import java.awt.Label;
import java.awt.TextComponent;

/**
 * Stand-in for the text wrapper of the heurgame framework, which can't be had: sets the text of
 * a wrapped label or text field.
 */
public class MutableTextWrapper {
  private Component component;

  public MutableTextWrapper(Component component) {
    this.component = component;
  }

  public void setText(String text) {
    if (component instanceof Label) {
      ((Label)component).setText(text);
    } else if (component instanceof TextComponent) {
      ((TextComponent)component).setText(text);
    }
    // the row it stands in makes room for the new text
    if (component.getParent() != null) component.getParent().validate();
  }
}
