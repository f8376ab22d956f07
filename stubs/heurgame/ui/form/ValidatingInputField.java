package heurgame.ui.form;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stand-in for the validating field of the heurgame framework, which can't be had: a text field
 * that checks its text and can show the user why it is refused.
 */
public class ValidatingInputField extends TextField {
  private BoundedIntegerValidator validator;

  public ValidatingInputField(String text, BoundedIntegerValidator validator) {
    super(text, 6);
    this.validator = validator;
  }

  public boolean performValidation() {
    return validator.check(getText()) == null;
  }

  /** Shows the reason in a dialog over the field's window. */
  public void displayError() {
    Container owner = getParent();
    while (owner != null && !(owner instanceof Frame)) owner = owner.getParent();
    final Dialog dialog = new Dialog((Frame)owner, "Invalid value", false);
    dialog.add(new Label(validator.check(getText())), BorderLayout.CENTER);
    Button ok = new Button("OK");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialog.dispose();
      }
    });
    dialog.add(ok, BorderLayout.SOUTH);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dialog.dispose();
      }
    });
    dialog.pack();
    dialog.show();
  }
}
