/*
 * Lets a user build a graph by toggling grid edges. A click is matched to the nearest edge middle
 * and that edge's flag flips. getGraph collects the flagged edges, with all the grid's nodes, into
 * a new graph.
 */
package melvolix.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import melvolix.graph.Edge;
import melvolix.graph.Graph;
import melvolix.graph.GraphFactory;

/**
 * A grid on which a click near the middle of a grid edge adds or removes that edge. The chosen
 * edges make its graph.
 */
public class GraphEditPanel extends Canvas {
	private Graph grid;
	/**
	 * One flag per unique edge of grid, at the same index; setGridSize makes a new all-false array
	 * for each new grid.
	 */
	private boolean[] chosen;
	private Drawing drawing = new Drawing();
	
	public GraphEditPanel() {
		setBackground(Color.black);
		setGridSize(10, 10);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				toggle(e.getX(), e.getY());
			}
		});
	}
	
	/**
	 * Starts again on a grid of the given size with no edge chosen.
	 */
	public void setGridSize(int width, int height) {
		grid = GraphFactory.buildGrid(width, height);
		chosen = new boolean[grid.getUniqueEdges().length];
		drawing.setGraph(grid);
		repaint();
	}
	
	public Graph getGraph() {
		Vector edges = new Vector();
		for(int i=0;i<chosen.length;i++)
			if(chosen[i]) edges.add(grid.getUniqueEdges()[i]);
		return GraphFactory.buildFromParts(grid.getNodes(), (Edge[])edges.toArray(new Edge[edges.size()]));
	}
	
	/**
	 * The edge whose middle is nearest the click, within a third of the grid spacing.
	 */
	private void toggle(int x, int y) {
		Edge[] edges = grid.getUniqueEdges();
		// The threshold starts at a third of the spacing: with spacing 60, a click more than 20
		// pixels from every edge middle toggles nothing.
		double nearest = drawing.spacing(getWidth(), getHeight())/3.0;
		int found = -1;
		for(int i=0;i<edges.length;i++) {
			Point a = drawing.locate(edges[i].getNodes()[0], getWidth(), getHeight());
			Point b = drawing.locate(edges[i].getNodes()[1], getWidth(), getHeight());
			double distance = Point.distance(x, y, (a.x+b.x)/2.0, (a.y+b.y)/2.0);
			if(distance <= nearest) {
				// Shrinking the threshold means only a closer edge can replace this one; on an
				// exact tie the later edge wins.
				nearest = distance;
				found = i;
			}
		}
		if(found < 0) return;
		chosen[found] = !chosen[found];
		repaint();
	}
	
	public void paint(Graphics g) {
		drawing.drawGraph(g, Color.darkGray, getWidth(), getHeight());
		for(int i=0;i<chosen.length;i++)
			if(chosen[i]) drawing.highlightEdge(g, Color.green, grid.getUniqueEdges()[i], 3);
	}
}
