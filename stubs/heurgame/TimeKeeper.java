package heurgame;

/**
 * Stand-in for the time keeper of the heurgame framework, which can't be had: one player's
 * clock. It runs only between unPause and pause. Once the used time passes the game's normal
 * time the player is warned, and past the warning time too it is disqualified.
 */
public class TimeKeeper {
  private DefaultReferee referee;
  private PlayerProxy proxy;
  private long normal;
  private long warning;
  private long used;
  private long since = -1;
  private int stretch;
  private boolean warned;

  public TimeKeeper(DefaultReferee referee, PlayerProxy proxy) {
    this.referee = referee;
    this.proxy = proxy;
    normal = referee.game.getMaximumNormalTime();
    warning = referee.game.getMaximumWarningTime();
  }

  public synchronized void unPause() {
    if (since >= 0) return;
    since = System.currentTimeMillis();
    final int mine = ++stretch;
    Thread watcher = new Thread("TimeKeeper " + proxy.getToken().getName()) {
      public void run() {
        watch(mine);
      }
    };
    watcher.setDaemon(true);
    watcher.start();
  }

  /** Stops the clock and announces the time left. */
  public void pause() {
    long left;
    synchronized (this) {
      if (since < 0) return;
      used += System.currentTimeMillis() - since;
      since = -1;
      notifyAll();
      left = Math.max(0, normal + warning - used);
    }
    referee.game.getTimeBroadcaster().announceTimeLeft(proxy.getToken(), left);
  }

  /** Watches one running stretch of the clock until it is paused or the time is out. */
  private void watch(int mine) {
    while (true) {
      long left;
      synchronized (this) {
        if (since < 0 || stretch != mine) return;
        long usedNow = used + System.currentTimeMillis() - since;
        left = normal + warning - usedNow;
        if (left > 0 && (warned || usedNow < normal)) {
          try {
            wait(warned ? left : normal - usedNow);
          } catch (InterruptedException e) {
            return;
          }
          continue;
        }
        warned = true;
      }
      if (left > 0) {
        proxy.sendWarning(left + " ms left");
      } else {
        referee.disqualifyPlayer(proxy.getToken(), "out of time");
        return;
      }
    }
  }
}
