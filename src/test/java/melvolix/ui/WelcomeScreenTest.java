/*
 * Starts the whole program through NanoEntry.main. For each bad pair of muncher count and time, it
 * then sets the welcome frame's fields and calls onStart. It checks that the reason is shown, that
 * the welcome frame stays up and that the game frame is never shown.
 */
package melvolix.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import heurgame.ui.form.ValidatingInputField;

import java.awt.Frame;
import java.awt.Label;

import melvolix.NanoEntry;

import org.junit.Test;

public class WelcomeScreenTest {

  @Test
  public void theWelcomeScreenShowsTheOptionsAndStartRefusesBadValues() throws Exception {
    NanoEntry.main(new String[0]);
    Frame welcome = (Frame)Screens.await(Frame.class, "Welcome to Melvolix 1.7");
    assertTrue(Screens.find(welcome, GraphGeneration.class, null) != null);
    // The fields are found by their current text, so this relies on the defaults being 2 for
    // munchers and 120 for time.
    ValidatingInputField munchers = (ValidatingInputField)Screens.find(welcome, ValidatingInputField.class, "2");
    ValidatingInputField time = (ValidatingInputField)Screens.find(welcome, ValidatingInputField.class, "120");

    // Each case gives the muncher text, the time text and the expected message. The minimums are 1
    // for munchers and 10 for time, and an empty field is refused like a number below the minimum.
    String[][] refused = {{"0", "120", "\"0\" is not a whole number of at least 1"},
      {"2", "", "\"\" is not a whole number of at least 10"},
      {"2", "9", "\"9\" is not a whole number of at least 10"}};
    for (int i = 0; i < refused.length; i++) {
      munchers.setText(refused[i][0]);
      time.setText(refused[i][1]);
      ((NanoEntry)NanoEntry.instance()).onStart();
      Screens.dismiss(Screens.await(Label.class, refused[i][2]));
      assertTrue(welcome.isShowing());
      Frame[] frames = Frame.getFrames();
      // The game frame has the title without the Welcome to prefix, and it must not be showing
      // after a refusal.
      for (int f = 0; f < frames.length; f++) assertFalse(frames[f].getTitle().equals("Melvolix 1.7") && frames[f].isShowing());
    }
  }
}
