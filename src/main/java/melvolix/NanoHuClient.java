/*
 * Relays the host's lines to a human through the receptor. Requests are answered on a separate
 * thread with whatever line the receptor returns, and that line is sent back. News lines are only
 * shown.
 */
package melvolix;

import heurgame.HuClient;

/**
 * The human side of the player protocol: the host's requests are answered through the receptor,
 * and its news is shown there.
 */
public class NanoHuClient extends HuClient {

  public void receive(final String line) {
    String kind = line.split(" ")[0];
    if (kind.equals("MOVE") || kind.equals("INVALID") || kind.equals("NEXT")) {
      // asked on its own thread, so WARNING and OUTTAHERE still show while the human thinks
      Thread ask = new Thread() {
        public void run() {
          send(receptor.getAnswer(line));
        }
      };
      // A daemon thread does not keep the program alive, so a human who never answers cannot hold
      // up its exit.
      ask.setDaemon(true);
      ask.start();
    } else if (kind.equals("INIT") || kind.equals("WARNING") || kind.equals("DONE")
        || kind.equals("FINAL") || kind.equals("OUTTAHERE")) {
      receptor.showMessage(line);
    }
    // the state lines that follow MOVE are passed over
  }
}
