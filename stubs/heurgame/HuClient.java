package heurgame;

import heurgame.network.MemorySocketFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;

/**
 * Stand-in for the human client of the heurgame framework, which can't be had: connects a human
 * player to the host in memory and hands it each line the host sends.
 */
public abstract class HuClient {
  protected HuReceptor receptor;
  private PrintWriter toHost;

  public void attach(Game game, Referee referee, final HuClient client, String name) throws IOException {
    Pipe up = Pipe.open();
    Pipe down = Pipe.open();
    client.toHost = new PrintWriter(new OutputStreamWriter(Channels.newOutputStream(up.sink()), "UTF-8"), true);
    final BufferedReader fromHost = new BufferedReader(new InputStreamReader(Channels.newInputStream(down.source()), "UTF-8"));
    client.toHost.println(name);
    referee.addPlayer(game.buildPlayerProxy(new MemorySocketFacade(
      Channels.newInputStream(up.source()), Channels.newOutputStream(down.sink()), "memory")));
    Thread reader = new Thread("Human " + name) {
      public void run() {
        try {
          String line;
          while ((line = fromHost.readLine()) != null) client.receive(line);
        } catch (IOException e) {
          // the host closed the connection
        }
      }
    };
    reader.setDaemon(true);
    reader.start();
  }

  public void setReceptor(HuReceptor receptor) {
    this.receptor = receptor;
  }

  /** Called with each line the host sends, in order, on the client's own thread. */
  public abstract void receive(String line);

  /** Sends a line to the host. */
  protected void send(String line) {
    toHost.println(line);
  }
}
