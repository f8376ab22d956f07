package melvolix;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

/**
 * A computer player on a socket. It answers each MOVE, INVALID and NEXT with its next answer,
 * and keeps silent once it has none. Everything it is sent is kept, in order.
 */
public class Player extends Thread {
  private Vector lines = new Vector();
  private String[] answers;
  private int next;
  private Socket socket;

  public Player(int port, String name, String[] answers) throws Exception {
    this.answers = answers;
    // Retries every 100 ms while nothing is listening yet. Tries 0 through 51 may fail, and the
    // 52nd failure rethrows, so the wait is about five seconds in all.
    for (int tries = 0; socket == null; tries++) {
      try {
        socket = new Socket("127.0.0.1", port);
      } catch (IOException e) {
        if (tries > 50) throw e;
        Thread.sleep(100);
      }
    }
    // The name goes out before start, so it is always the first line the host reads, ahead of any
    // answer from run.
    new PrintWriter(socket.getOutputStream(), true).println(name);
    start();
  }

  public void run() {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
      String line;
      while ((line = in.readLine()) != null) {
        lines.add(line);
        // A partial grid header is followed by one line per node, then an EDGES line whose second
        // word is the edge count, then one line per edge. For example, MOVE PARTIALGRID 2 reads
        // two node lines, then EDGES 1 and one edge line. All are recorded here, so none of them
        // is tested below as a request.
        if (line.startsWith("MOVE PARTIALGRID ")) {
          int nodes = Integer.parseInt(line.split(" ")[2]);
          for (int i = 0; i < nodes; i++) lines.add(in.readLine());
          String edges = in.readLine();
          lines.add(edges);
          for (int i = Integer.parseInt(edges.split(" ")[1]); i > 0; i--) lines.add(in.readLine());
        }
        // Answers are used once each, in order. After the last one, further requests go unanswered
        // and next stops at answers.length.
        if (line.matches("(MOVE|INVALID|NEXT).*") && next < answers.length) out.println(answers[next++]);
      }
    } catch (IOException e) {
      // A read failure ends the loop and is recorded as a line so that it shows in transcripts; a
      // normal end of stream ends silently.
      lines.add("closed: " + e);
    }
  }

  /** What the player was sent, a line each, once it has a line that starts with the given text. */
  public String await(String start) throws InterruptedException {
    // Polls every 20 ms for up to 10 seconds. The whole transcript is returned, not just the
    // matching line, and more lines may arrive after it returns.
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      for (int i = 0; i < lines.size(); i++) {
        if (((String)lines.get(i)).startsWith(start)) return transcript();
      }
      Thread.sleep(20);
    }
    fail("no " + start + " in:\n" + transcript());
    // fail throws an AssertionError, so this return only completes the method.
    return null;
  }

  public String transcript() {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < lines.size(); i++) out.append(lines.get(i)).append('\n');
    return out.toString();
  }
}
