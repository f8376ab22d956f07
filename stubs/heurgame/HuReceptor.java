package heurgame;

/**
 * Stand-in for the human receptor of the heurgame framework, which can't be had: where a human
 * player reads the host's messages and answers them.
 */
public interface HuReceptor {
  /** Shows the host's request and returns the human's answer, waiting for it. */
  public String getAnswer(String request);
  public void showMessage(String message);
}
