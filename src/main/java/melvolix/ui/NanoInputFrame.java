/*
 * Acts as a human player's receptor. getAnswer blocks the calling thread on this frame's monitor
 * until the Place action stores a placement, then returns it. A click picks the nearest node,
 * drawn as a yellow disc, and Place joins its coordinates with the typed directions. Clicks and
 * painting do nothing until setGraph has given a graph.
 */
package melvolix.ui;

import heurgame.HuReceptor;
import heurgame.ui.builder.ComponentOrientedBuilder;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import melvolix.graph.Graph;
import melvolix.graph.Node;

/**
 * The window of a human player: it draws the game's graph, and a placement is made by clicking a
 * node, typing the direction letters and pressing Place.
 */
public class NanoInputFrame extends Frame implements HuReceptor {
	private Graph graph;
	private Drawing drawing = new Drawing();
	private Node picked;
	/**
	 * null while no placement has been made for the current request.
	 */
	private String answer;
	private TextField directions = new TextField("U R D L", 12);
	Label message = new Label("Waiting for the game to start.");
	Canvas board = new Canvas() {
		public void paint(Graphics g) {
			paintBoard(g);
		}
		public Dimension getPreferredSize() {
			return new Dimension(400, 300);
		}
	};
	
	public NanoInputFrame(ComponentOrientedBuilder builder) {
		super("Melvolix player");
		board.setBackground(Color.black);
		board.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				pick(e.getX(), e.getY());
			}
		});
		add(board, BorderLayout.CENTER);
		Panel controls = new Panel();
		controls.add(new Label("Directions"));
		controls.add(directions);
		controls.add(builder.getComponent(builder.buildAction("Place", new Runnable() {
			public void run() {
				place();
			}
		})));
		Panel bottom = new Panel(new BorderLayout());
		bottom.add(controls, BorderLayout.CENTER);
		bottom.add(message, BorderLayout.SOUTH);
		add(bottom, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				hide();
			}
		});
		pack();
		show();
	}
	
	/**
	 * The pick is cleared because the old node belongs to the previous graph.
	 */
	public void setGraph(Graph g) {
		graph = g;
		drawing.setGraph(g);
		picked = null;
		board.repaint();
	}
	
	/**
	 * Waits for the human to press Place and returns the placement line "x y D D ...".
	 */
	public synchronized String getAnswer(String request) {
		message.setText(request + ": pick a node, type the directions and press Place.");
		toFront();
		// Resetting here drops a placement made before this request, so each request waits for a
		// fresh Place.
		answer = null;
		while(answer == null) {
			try {
				// wait releases the monitor, letting the synchronized place run and set answer.
				wait();
			} catch(InterruptedException e) {
				// An interrupted wait gives an empty answer, which evaluateMove judges as no
				// answer.
				return "";
			}
		}
		return answer;
	}
	
	public void showMessage(String text) {
		message.setText(text);
	}
	
	private synchronized void place() {
		if(picked == null) {
			message.setText("Pick a node first: click on it.");
			return;
		}
		// Picking node (2, 0) and typing " L " gives "2 0 L". Empty directions give "2 0 ", which
		// evaluateMove refuses for having fewer than three parts.
		answer = picked.getX() + " " + picked.getY() + " " + directions.getText().trim();
		message.setText("Placed " + answer);
		// Wakes the thread waiting in getAnswer.
		notifyAll();
	}
	
	/**
	 * The node nearest the click, within half the grid spacing, is picked.
	 */
	private void pick(int x, int y) {
		if(graph == null) return;
		Node[] nodes = graph.getNodes();
		// A click must fall within half the spacing of a node; a click that misses every node
		// keeps the earlier pick.
		double nearest = drawing.spacing(board.getWidth(), board.getHeight())/2.0;
		for(int i=0;i<nodes.length;i++) {
			Point p = drawing.locate(nodes[i], board.getWidth(), board.getHeight());
			if(p.distance(x, y) <= nearest) {
				nearest = p.distance(x, y);
				picked = nodes[i];
			}
		}
		board.repaint();
	}
	
	private void paintBoard(Graphics g) {
		if(graph == null) return;
		drawing.drawGraph(g, Color.gray, board.getWidth(), board.getHeight());
		if(picked != null) {
			Point p = drawing.locate(picked, board.getWidth(), board.getHeight());
			// Heading at itself, the bot mark is a disc with no line.
			drawing.drawBotAlive(g, Color.yellow, p.x, p.y, p.x, p.y);
		}
	}
}
