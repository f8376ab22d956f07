package heurgame.logging;

import heurgame.ui.GraphicalLogInterface;

/**
 * Stand-in for the log box of the heurgame framework, which can't be had: writes the entries of
 * one part of the program, under its name, to the log window's text.
 */
public class LogBox {
  private String name;
  private GraphicalLogInterface log;

  public LogBox(String name, GraphicalLogInterface log) {
    this.name = name;
    this.log = log;
  }

  public void addEntry(String title, String text) {
    log.addText(name + " | " + title + " | " + text);
  }

  public void addUrgentEntry(String title, String text, int level) {
    log.addText(name + " | URGENT " + level + " | " + title + " | " + text);
  }
}
