import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

import melvolix.NanoEntry;

/**
 * Stand-in for an applet host: puts a NanoEntry in a frame, with the applet parameters given as
 * name=value arguments (builder=swing picks the Swing builder), then calls init() and start().
 */
public class AppletViewer {
  public static void main(String[] args) {
    final Hashtable parameters = new Hashtable();
    for (int i = 0; i < args.length; i++) {
      int eq = args[i].indexOf('=');
      if (eq > 0) parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    NanoEntry applet = new NanoEntry();
    // Unlike a real applet host, this stub returns null for the document base, code base and
    // applet context, and ignores resize requests.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String name) { return (String)parameters.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    Frame frame = new Frame("Melvolix applet");
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    applet.init();
    applet.start();
    frame.pack();
    frame.show();
  }
}
