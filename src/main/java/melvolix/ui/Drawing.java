/*
 * Draws graphs and bots for the player window and the editor, placing every node by locate.
 * drawGraph records the area size it was given. highlightEdge and the bot radius use that stored
 * size, so they match the last drawGraph call on the same Drawing. setGraph must come first, since
 * every method reads the graph's size.
 */
package melvolix.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import melvolix.graph.Edge;
import melvolix.graph.Graph;
import melvolix.graph.Node;

/**
 * Draws a graph and its bots at the simulation's spacing: with offset = size / (graph size + 1),
 * a node sits at offset + offset * coordinate.
 */
public class Drawing {
	private Graph graph;
	/**
	 * Both are 1 until the first drawGraph call.
	 */
	private int width = 1;
	private int height = 1;
	
	public void setGraph(Graph g) {
		graph = g;
	}
	
	public void drawGraph(Graphics g, Color c, int width, int height) {
		this.width = width;
		this.height = height;
		g.setColor(c);
		Edge[] edges = graph.getUniqueEdges();
		for(int i=0;i<edges.length;i++) {
			Point a = locate(edges[i].getNodes()[0], width, height);
			Point b = locate(edges[i].getNodes()[1], width, height);
			g.drawLine(a.x, a.y, b.x, b.y);
		}
		// Node dots are half the bot radius, so a bot covers the node it sits on.
		int r = radius()/2;
		Node[] nodes = graph.getNodes();
		for(int i=0;i<nodes.length;i++) {
			Point p = locate(nodes[i], width, height);
			g.fillOval(p.x-r, p.y-r, 2*r, 2*r);
		}
	}
	
	/**
	 * Where the node is drawn on an area of the given size.
	 */
	public Point locate(Node n, int width, int height) {
		// With an area 400 wide and a graph 3 wide, the offset is 400/4 = 100 and the nodes sit at
		// x 100, 200 and 300, leaving an equal margin at each side.
		int woffset = width/(graph.getWidth()+1);
		int hoffset = height/(graph.getHeight()+1);
		return new Point(woffset + woffset*n.getX(), hoffset + hoffset*n.getY());
	}
	
	/**
	 * Thickens the edge across its length, on the area of the last drawGraph.
	 */
	public void highlightEdge(Graphics g, Color c, Edge e, int thickness) {
		Point a = locate(e.getNodes()[0], width, height);
		Point b = locate(e.getNodes()[1], width, height);
		// A mostly horizontal edge is thickened by shifting copies up and down, any other edge by
		// shifting them sideways.
		boolean across = Math.abs(a.x-b.x) > Math.abs(a.y-b.y);
		g.setColor(c);
		// The copies are centred on the edge: thickness 3 gives offsets -1, 0 and 1, and thickness
		// 4 gives -2 to 1.
		for(int i=-thickness/2;i<thickness-thickness/2;i++) {
			if(across)
				g.drawLine(a.x, a.y+i, b.x, b.y+i);
			else
				g.drawLine(a.x+i, a.y, b.x+i, b.y);
		}
	}
	
	/**
	 * A filled disc at (ix, iy) with a line toward (dx, dy), where it is heading.
	 */
	public void drawBotAlive(Graphics g, Color c, int ix, int iy, int dx, int dy) {
		int r = radius();
		g.setColor(c);
		g.fillOval(ix-r, iy-r, 2*r, 2*r);
		g.drawLine(ix, iy, dx, dy);
	}
	
	/**
	 * An empty ring: the bot stopped with nowhere left to go.
	 */
	public void drawBotDead(Graphics g, Color c, int ix, int iy, int dx, int dy) {
		int r = radius();
		g.setColor(c);
		g.drawOval(ix-r, iy-r, 2*r, 2*r);
	}
	
	/**
	 * A cross: the bot was killed by another bot heading for the same node.
	 */
	public void drawBotSlain(Graphics g, Color c, int ix, int iy, int dx, int dy) {
		int r = radius();
		g.setColor(c);
		g.drawLine(ix-r, iy-r, ix+r, iy+r);
		g.drawLine(ix-r, iy+r, ix+r, iy-r);
	}
	
	/**
	 * The smaller of the two spacings between nodes on an area of the given size.
	 */
	public int spacing(int width, int height) {
		return Math.min(width/(graph.getWidth()+1), height/(graph.getHeight()+1));
	}
	
	private int radius() {
		// A fifth of the spacing, at least 2 pixels: spacing 100 gives radius 20, and spacing 8
		// gives 2.
		return Math.max(2, spacing(width, height)/5);
	}
}
