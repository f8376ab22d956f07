package heurgame;

import heurgame.logging.LogBox;
import heurgame.network.MemorySocketFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Stand-in for the player proxy of the heurgame framework, which can't be had: the host's side
 * of one player's connection.
 */
public abstract class PlayerProxy {
  protected PrintWriter toPlayer;
  protected BufferedReader fromPlayer;
  protected LogBox debugging;
  MemorySocketFacade connection;
  private PlayerToken token;

  /** Opens the streams and reads the player's first line as its name. */
  public void setup(PlayerProxy proxy, String address, MemorySocketFacade connection) throws IOException {
    proxy.connection = connection;
    proxy.toPlayer = new PrintWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
    proxy.fromPlayer = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
    String name = proxy.fromPlayer.readLine();
    if (name == null) {
      connection.close();
      throw new IOException("the player at " + address + " sent no name");
    }
    proxy.token = new PlayerToken(name.trim(), address);
  }

  public PlayerToken getToken() {
    return token;
  }

  public abstract void setupLogging(LogBox debugger);
  public abstract void sendInitialStatus(String status);
  public abstract void sendFinalStatus(String status);
  public abstract void sendWarning(String information);
  public abstract void sendDisqualify(String reason);
}
