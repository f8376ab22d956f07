package heurgame.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Stand-in for the connection type of the heurgame framework, which can't be had: one player's
 * connection, over a socket or over streams in memory.
 */
public class MemorySocketFacade {
  private Socket socket;
  private InputStream in;
  private OutputStream out;
  private String address;

  public MemorySocketFacade(Socket socket) throws IOException {
    this(socket.getInputStream(), socket.getOutputStream(), socket.getInetAddress().getHostAddress());
    this.socket = socket;
  }

  public MemorySocketFacade(InputStream in, OutputStream out, String address) {
    this.in = in;
    this.out = out;
    this.address = address;
  }

  public String getAddress() {
    return address;
  }

  public InputStream getInputStream() {
    return in;
  }

  public OutputStream getOutputStream() {
    return out;
  }

  /** A read blocked on this connection fails once it is closed. */
  public void close() {
    try {
      if (socket != null) {
        socket.close();
      } else {
        in.close();
        out.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
