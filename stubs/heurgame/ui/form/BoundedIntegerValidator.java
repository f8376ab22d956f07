package heurgame.ui.form;

/**
 * Stand-in for the integer validator of the heurgame framework, which can't be had: a whole
 * number, at most the bound when it is an upper bound, else at least it.
 */
public class BoundedIntegerValidator {
  private int bound;
  private boolean upper;

  public BoundedIntegerValidator(int bound, boolean upper) {
    this.bound = bound;
    this.upper = upper;
  }

  /** Null when the text is valid, else the reason it is not. */
  public String check(String text) {
    try {
      int value = Integer.parseInt(text);
      if (upper ? value <= bound : value >= bound) return null;
    } catch (NumberFormatException e) {
      // not a whole number
    }
    return "\"" + text + "\" is not a whole number " + (upper ? "of at most " : "of at least ") + bound;
  }
}
