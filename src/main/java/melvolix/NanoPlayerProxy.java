package melvolix;

import heurgame.PlayerProxy;
import heurgame.logging.LogBox;

import java.io.IOException;

/**
 * This implements the text protocol for communicating with a computer
 * player over a socket.
 *
 * Protocol Description
 * --------------------
 *
 * The host sends lines starting with INIT, MOVE, INVALID, WARNING,
 * FINAL, OUTTAHERE, NEXT or DONE.
 *
 * After MOVE, INVALID and NEXT the host reads one line as the
 * player's response.
 **/
public class NanoPlayerProxy extends PlayerProxy {

  /**
   * Sends the move request to the player and returns the
   * line the player answers with.
   **/
  public String getMove(String query) {
    // send move request
    toPlayer.println("MOVE " + query);
    // Flushed before reading, so the request reaches the player before this thread blocks waiting
    // for the answer.
    toPlayer.flush();
    debugging.addEntry("Move sent", "sent " + query);

    // wait for response
    String response = new String();
    try {
      response = fromPlayer.readLine();
    } catch (IOException e) {
      debugging.addEntry("Move sent problem ", "execption " + e.getLocalizedMessage());
    }
    return response;
  }
	
  /**
   * Send that the player has been disqualified for the given reason.
   **/
  public void sendDisqualify(String reason) {
    toPlayer.println("OUTTAHERE " + reason);
    toPlayer.flush();
    debugging.addEntry("Disqualified", "sent " + reason);
  }

  /**
   * Sends the initial status of the game to the player.
   **/
  public void sendInitialStatus(String status) {
    toPlayer.println("INIT " + status);
    toPlayer.flush();
    debugging.addEntry("INIT", "sent " + status);
  }
	
  /**
   * Sends the final status at the end of the game. No response is read.
   **/
  public void sendFinalStatus(String status) {
    toPlayer.println("FINAL " + status);
    toPlayer.flush();
    debugging.addEntry("FINAL", "sent " + status);

  }
	
  /**
   * Nothing is sent for ordinary or incremental status.
   */
  public void sendStatus(String status) { }

  public void sendIncrementalStatus(String status) { }

  /**
   * Tells the player its move was invalid and returns the
   * line the player answers with.
   **/
  public String sendInvalidMove(String information) {
    toPlayer.println("INVALID " + information);
    toPlayer.flush();
    debugging.addEntry("INVALID", "sent " + information);

    // wait for a response
    String response = new String();
    try {
      response = fromPlayer.readLine();
    } catch (IOException e) {
      debugging.addUrgentEntry("INVALID", "response " + e.getLocalizedMessage(), 1);
    }
    return response;
  }

  public void setupLogging(LogBox debugger) {
    // Must be called before any send, since every send logs through it.
    debugging = debugger;
  }

  public void sendWarning(String information) {
    toPlayer.println("WARNING " + information);
    toPlayer.flush();
    debugging.addEntry("WARNING", "sent " + information);
  }

	public String sendNext() {
    toPlayer.println("NEXT");
    toPlayer.flush();
    debugging.addEntry("NEXT", "sent");
 		// wait for a response
    String response = new String();
   try {
      response = fromPlayer.readLine();
    } catch (IOException e) {
      debugging.addUrgentEntry("NEXT", "response " + e.getLocalizedMessage(), 1);
    }
    return response;
	}

	public void sendDone() {
    toPlayer.println("DONE");
    toPlayer.flush();
    debugging.addEntry("DONE", "sent");
	}
}
