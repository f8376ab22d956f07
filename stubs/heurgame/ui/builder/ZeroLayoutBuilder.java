package heurgame.ui.builder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;
import java.awt.Window;

/**
 * Stand-in for the zero layout builder of the heurgame framework, which can't be had: lays out
 * one region at a time, by handle, in the places of a BorderLayout, with a row of commands at
 * the top and a status row at the bottom.
 */
public class ZeroLayoutBuilder {
  private ComponentOrientedBuilder builder;
  private Container region;
  private Panel commands;
  private Panel status;

  public ZeroLayoutBuilder(ComponentOrientedBuilder builder) {
    this.builder = builder;
  }

  public void startRegion(int handle) {
    region = (Container)builder.getComponent(handle);
    region.setLayout(new BorderLayout());
    commands = null;
    status = null;
  }

  public void setMainRegion(int handle) {
    place(handle, BorderLayout.CENTER);
  }

  public void setLeftRegion(int handle) {
    place(handle, BorderLayout.WEST);
  }

  public void setRightRegion(int handle) {
    place(handle, BorderLayout.EAST);
  }

  public void setTopRegion(int handle) {
    place(handle, BorderLayout.NORTH);
  }

  public void setBottomRegion(int handle) {
    place(handle, BorderLayout.SOUTH);
  }

  public void addToCommands(int handle) {
    if (commands == null) {
      commands = new Panel();
      region.add(commands, BorderLayout.NORTH);
    }
    commands.add(builder.getComponent(handle));
  }

  public void addToStatus(int handle) {
    if (status == null) {
      status = new Panel();
      region.add(status, BorderLayout.SOUTH);
    }
    status.add(builder.getComponent(handle));
  }

  public void finishRegion(int handle) {
    Component c = builder.getComponent(handle);
    if (c instanceof Window) {
      ((Window)c).pack();
    } else {
      c.validate();
    }
  }

  private void place(int handle, String where) {
    region.add(builder.getComponent(handle), where);
  }
}
