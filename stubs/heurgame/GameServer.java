package heurgame;

import heurgame.network.MemorySocketFacade;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the game server of the heurgame framework, which can't be had: listens for
 * computer players and hands each one, as the game's proxy, to the referee.
 */
public class GameServer implements Runnable {
  private String host;
  private int port;
  private Game game;
  private Referee referee;
  private ServerSocket server;

  public GameServer(String host, int port, Game game, Referee referee) {
    this.host = host;
    this.port = port;
    this.game = game;
    this.referee = referee;
  }

  public Game getGame() {
    return game;
  }

  /** Every thread that runs the server accepts on the same socket. */
  public void run() {
    try {
      synchronized (this) {
        if (server == null) server = new ServerSocket(port, 50, InetAddress.getByName(host));
      }
      while (true) {
        final Socket socket = server.accept();
        new Thread("Joining " + socket.getRemoteSocketAddress()) {
          public void run() {
            try {
              PlayerProxy proxy = game.buildPlayerProxy(new MemorySocketFacade(socket));
              // a connection that closed before sending a name is not a player
              if (proxy != null) referee.addPlayer(proxy);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }.start();
      }
    } catch (IOException e) {
      System.err.println("Game server on " + host + ":" + port + " stopped: " + e);
    }
  }
}
