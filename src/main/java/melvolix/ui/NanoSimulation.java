/*
 * Records a bot game turn by turn and then replays it on an AWT canvas. Callers first call setup
 * with the graph and register each bot to get an id. For each turn they call nextMove once per
 * bot, then nextFrame to close the turn. play walks consecutive pairs of frames: it announces each
 * player's munch totals, marks edges crossed by a bot as eaten by that bot's owner, and animates
 * each bot from its old node to its new one. update paints through an offscreen buffer, reading
 * the position, death and eaten tables that play fills.
 */
package melvolix.ui;

import heurgame.PlayerToken;
import heurgame.event.PlayerBroadcaster;
import heurgame.event.PlayerEvent;
import heurgame.ui.PlayerColors;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import melvolix.bot.NanoBot;
import melvolix.event.FrameListener;
import melvolix.graph.Edge;
import melvolix.graph.Graph;
import melvolix.graph.Node;

public class NanoSimulation extends Canvas {

	private Graph graph;
	private Graphics bufferGraphics;
	private Image offscreen;
	private int hoffset, woffset;
	/**
	 * Canvas size the offscreen buffer was made for; -1 forces the first update to create one.
	 */
	private int lastWidth = -1, lastHeight = -1;
	private PlayerColors playerColors;

	/**
	 * Owner who last crossed each unique edge, indexed like graph.getUniqueEdges(); null means not
	 * yet crossed.
	 */
	private PlayerToken eaten[];
	private Vector edgeLookup;
	
	private Vector currentFrame;
	private Vector allFrames;
	private Hashtable nanoDeath; //NanoId-> Boolean
	private Hashtable nanoLookup; //NanoId-> NanoBot
	private Hashtable playerLookup; //NanoId->Player
	
	/**
	 * Fraction of a move added per redraw while animating one frame; currentPosition runs from 0
	 * until it passes 1.
	 */
	private double interpolation = 0.1;
	private double currentPosition = 0.0;
	private Hashtable nanoPlacesStart; //NanoId->Node
	private Hashtable nanoPlacesEnd; //NanoId->Node
	private PlayerBroadcaster playerSpeaker;
	boolean simulationRunning = false;
	boolean showNames = true;
	boolean showCodes = true;
	/**
	 * Multiplier on a 10 ms sleep per animation step, so larger values are slower; once it falls
	 * below .001, framesToSkip takes over.
	 */
	private volatile double simulationSpeed = 3;
	private volatile int framesToSkip = 0;
	private Drawing graphDrawing = new Drawing();
	private FrameListener frameListener;
	
	public void setFrameListener(FrameListener frame) {
		frameListener = frame;
	}
	
	public void setup(Graph g) {
		graph = g;
		graphDrawing.setGraph(g);
		// eaten is sized to the unique edges so its indices match getUniqueEdges() in play and
		// update.
		eaten = new PlayerToken[g.getUniqueEdges().length];
		edgeLookup = new Vector();
		for(int i=0;i<g.getNodes().length;i++) edgeLookup.add(g.getNodes()[i]);
		for(int i=0;i<eaten.length;i++) eaten[i] = null;
		nanoLookup = new Hashtable();
		playerLookup = new Hashtable();

		nanoPlacesStart = new Hashtable();
		nanoPlacesEnd = new Hashtable();

		currentFrame = new Vector();
		allFrames = new Vector();
	}

	public Integer register(PlayerToken owner, NanoBot nb) {
		// Ids are handed out as 0, 1, 2 and so on in registration order; play and update rely on
		// this by looking ids up as consecutive Integers.
		Integer id = new Integer(nanoLookup.size());
		nanoLookup.put(id,nb);
		playerLookup.put(id,owner);
		return id;
	}
	
	public void nextMove(Integer nanoId, Node place, int munched, boolean alive, boolean naturaldeath) {
		NanoBit bit = new NanoBit();
		bit.id = nanoId;
		bit.spot = place;
		bit.dead = !alive;
		bit.diedNaturally = naturaldeath;
		bit.munched = munched;
		// Each move replaces the drawn graph with the one the given node belongs to.
		graph = place.getGraph();
		graphDrawing.setGraph(graph);
		currentFrame.add(bit);
	}
	
	public void nextFrame() {
		// The listener gets the count before the frame is added, so the first closed frame reports
		// 0.
		frameListener.frameCreated(allFrames.size());
		allFrames.add(currentFrame);
		currentFrame = new Vector();
	}
	
	public void setSimulationSpeed(double s) {
		simulationSpeed = s;
		framesToSkip = 0;
	}

	public boolean decreaseSpeed() {
		// At the fastest delay, slowing down first removes skipped frames; with none left it falls
		// through and doubles the delay again.
		if (simulationSpeed < .001) {
			if (framesToSkip > 0) {
				framesToSkip--;
				return true;
			}
		}
		else if (simulationSpeed > 20)
			return false;
		// Doubling stops once the speed exceeds 20: starting from 3 the steps are 6, 12, 24, and
		// the next call returns false.
		simulationSpeed *= 2;
		return true;
	
	}
	
	public boolean increaseSpeed() {
		// Halving goes on until the value drops below .001, which takes twelve halvings from 3
		// (3/4096); after that each call skips one more frame, up to five.
		if (simulationSpeed < .001) {
			if (framesToSkip < 5) {
				framesToSkip++;
				return true;
			}
			return false;
		}
		simulationSpeed /= 2;
		return true;
	}	
	
	public void play() {
		nanoDeath = new Hashtable();
		simulationRunning = true;
		// Replay starts from a clean graph, edge owners and bot state, so play can be run again on
		// the same recorded frames.
		graph.clear();
		for(int i=0;i<eaten.length;i++) eaten[i] = null;

		for(int i=0;i<nanoLookup.size();i++) {
			NanoBot bot = (NanoBot)nanoLookup.get(new Integer(i));
			bot.clear();
		}
		int skipCounter = 0;
		// Each step pairs frame i as the start with frame i+1 as the end; with fewer than two
		// frames nothing animates.
		for(int i=0;i<(allFrames.size()-1);i++) {
			Vector thisFrame = (Vector) allFrames.get(i);
			
			// Totals munched per owner in the start frame; a player with several bots is announced
			// with their sum.
			Hashtable currentScores = new Hashtable();
			for(int j=0;j<thisFrame.size();j++) {
				NanoBit bit = (NanoBit)thisFrame.get(j);
				PlayerToken owner = (PlayerToken)playerLookup.get(bit.id);
				if(currentScores.get(owner)==null)
					currentScores.put(owner,new Integer(0));
				int runningScore = ((Integer)currentScores.get(owner)).intValue();
				currentScores.put(owner,new Integer(runningScore + bit.munched));
			}
			Iterator siterator = currentScores.keySet().iterator();
			while(siterator.hasNext()) {
				PlayerToken who = (PlayerToken)siterator.next();
				PlayerEvent e = new PlayerEvent();
				e.player = who;
				e.disqualified = false;
				e.leader = false;
				e.score = ((Integer)currentScores.get(who)).intValue();
				e.validMove = true;
			
				playerSpeaker.announcePlayerMoved(e);
				playerSpeaker.announcePlayerStatusChanged(e);
			}
			
			synchronized(nanoLookup) {
				for(int j=0;j<thisFrame.size();j++) {
					NanoBit bit = (NanoBit)thisFrame.get(j);
					nanoPlacesStart.put(bit.id, bit.spot);
					
					// Slain (false) wins: an entry is overwritten only while it is missing or
					// true, so a bot once killed stays marked as killed.
					if((nanoDeath.get(bit.id) == null) || ((Boolean)nanoDeath.get(bit.id)))
						nanoDeath.put(bit.id, new Boolean(bit.diedNaturally));
				}
				
				Vector nextFrame = (Vector) allFrames.get(i+1);
				for(int j=0;j<nextFrame.size();j++) {
					NanoBit bit = (NanoBit)nextFrame.get(j);
					
					nanoPlacesEnd.put(bit.id, bit.spot);
					
					if((nanoDeath.get(bit.id) == null) || ((Boolean)nanoDeath.get(bit.id)))
						nanoDeath.put(bit.id, new Boolean(bit.diedNaturally));
				}

				Set s = nanoLookup.keySet();
				Iterator ids = s.iterator();
				while(ids.hasNext()) {
					Integer id = (Integer)ids.next();
					Node a = (Node) nanoPlacesEnd.get(id);
					Node b = (Node) nanoPlacesStart.get(id);
		
					if(a==null || b==null) continue;
					// A bot that moved marks each unique edge containing both its nodes as eaten
					// by its owner; a later crossing by another player takes the edge over.
					if(!(a.getPoint().equals(b.getPoint()))) {
						Edge gEdges[] = graph.getUniqueEdges();
						for(int e=0;e<gEdges.length;e++) {
							if(gEdges[e].doesContain(a)&&gEdges[e].doesContain(b)) {
								eaten[e] = (PlayerToken) playerLookup.get(id);
							}
						}
					}
				}
				
				// Scores are announced again for the end frame, so listeners see the totals after
				// the move.
				currentScores = new Hashtable();
				for(int j=0;j<nextFrame.size();j++) {
					NanoBit bit = (NanoBit)nextFrame.get(j);
					PlayerToken owner = (PlayerToken)playerLookup.get(bit.id);
					if(currentScores.get(owner)==null)
						currentScores.put(owner,new Integer(0));
					int runningScore = ((Integer)currentScores.get(owner)).intValue();
					currentScores.put(owner,new Integer(runningScore + bit.munched));	
				}
				siterator = currentScores.keySet().iterator();
				while(siterator.hasNext()) {
					PlayerToken who = (PlayerToken)siterator.next();
					PlayerEvent e = new PlayerEvent();
					e.player = who;
					e.disqualified = false;
					e.leader = false;
					e.score = ((Integer)currentScores.get(who)).intValue();
					e.validMove = true;
				
					playerSpeaker.announcePlayerMoved(e);
					playerSpeaker.announcePlayerStatusChanged(e);
				}
	
				skipCounter++;
				// With framesToSkip n above 1, only every nth pair is drawn; for n=2 one pair is
				// skipped and the next drawn. With 0 or 1, every pair is drawn.
				if (skipCounter < framesToSkip)
					continue;
				skipCounter=0;
				frameListener.frameStarted(i+1,allFrames.size());
				// While skipping, the end state is drawn once with a 50 ms pause instead of being
				// animated.
				if (framesToSkip > 0) {
					redraw();
					
					try { 
						Thread.sleep(50); 
					} catch(InterruptedException e) {}
				} else {
					// Steps currentPosition by 0.1 from 0 until it passes 1, sleeping
					// 10*simulationSpeed ms between redraws; at speed 3 that is 30 ms per step.
					while(currentPosition <= 1.0) {
						try {
							redraw();
							currentPosition += interpolation;
							Thread.sleep((long)(10*simulationSpeed));
						} catch(InterruptedException e) {}
					}
				}
			}
			// Reset so the next pair's animation starts at its start nodes.
			currentPosition = 0;
		}
		// Reports the final frame as reached; while skipping, one last redraw shows an end state
		// the skip count may have left undrawn.
		frameListener.frameStarted(allFrames.size(),allFrames.size());
		if (framesToSkip > 0) {
			redraw();
		}	
		// Clearing this lets paint draw the canvas again.
		simulationRunning = false;
	}

	/** Draws one step of the replay, releasing the graphics it draws with. */
	private void redraw() {
		Graphics g = getGraphics();
		update(g);
		g.dispose();
	}

	public NanoSimulation(PlayerColors pc, PlayerBroadcaster playerSpeaker) {
		this.playerSpeaker = playerSpeaker;
		playerColors = pc;
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
			}
		});
	}
	
	public void paint(Graphics g) {

		// During replay, play repaints through redraw itself, so system paint requests are
		// ignored.
		if(simulationRunning) return;
		update(g);
	}

	public void update(Graphics g) {

		if(graph==null) return;
		
		int width = getWidth(); int height = getHeight();
		
		// The buffer is rebuilt only on first use or after the canvas is resized.
		if((offscreen == null)||((width != lastWidth)||(height != lastHeight))) {
			offscreen = createImage(width,height);
			bufferGraphics = offscreen.getGraphics();
		}	
		
		lastWidth = width;
		lastHeight = height;
		
		bufferGraphics.setColor(Color.black);
		bufferGraphics.fillRect(0,0, width, height);
		
		// Grid spacing leaves one cell of margin: width 500 with a graph width of 9 gives woffset
		// 50, so a node at x=2 is drawn at 150.
		woffset = width/(graph.getWidth()+1);
		hoffset = height/(graph.getHeight()+1);
		bufferGraphics.setColor(Color.black);
		// Only the black background is drawn when the canvas is smaller than the graph's width or
		// height.
		if(!(width+1<=graph.getWidth()||height+1<=graph.getHeight())) {

			graphDrawing.drawGraph(bufferGraphics,Color.GRAY,width,height);
				
			Edge edges[] = graph.getUniqueEdges();
			for(int i=0;i<edges.length;i++)
				if(eaten[i]!=null)
					graphDrawing.highlightEdge(bufferGraphics,playerColors.getColor(eaten[i]),edges[i],4);	
	
			// Iterates ids from 0 up to the number of placed bots, relying on the consecutive ids
			// from register.
			for(int i=0;i<nanoPlacesStart.size();i++) {
		
				Integer id = new Integer(i);
				Node start = (Node) nanoPlacesStart.get(id);
				Node end = (Node) nanoPlacesEnd.get(id);
				// A bot with no end place is drawn where it started.
				if(end==null) end = start;
		
				int sx = woffset + woffset*start.getX();
				int dx = woffset + woffset*end.getX();
				int sy = hoffset + hoffset*start.getY();
				int dy = hoffset + hoffset*end.getY();
	
				// Linear interpolation: with sx 50, dx 150 and currentPosition 0.5, ix is 100.
				int ix = (int)(sx + (dx-sx)*currentPosition);
				int iy = (int)(sy + (dy-sy)*currentPosition);
				
				PlayerToken thisOwner = (PlayerToken)playerLookup.get(id);
				Color playerColor = playerColors.getColor(thisOwner);
				
				bufferGraphics.setColor(playerColor);
				
				NanoBot bot = (NanoBot)nanoLookup.get(id);
				// A bot whose start and end pixels coincide is drawn as dead, slain or natural
				// according to nanoDeath; any bot that moves is drawn alive.
				if(sx==dx && sy==dy) { 
					boolean naturalCauses = (Boolean)nanoDeath.get(id);
					if(!naturalCauses) //If it didn't die naturally...
						graphDrawing.drawBotSlain(bufferGraphics,playerColor,ix,iy,dx,dy);
					else
						graphDrawing.drawBotDead(bufferGraphics,playerColor,ix,iy,dx,dy);
				}
				else  {
					graphDrawing.drawBotAlive(bufferGraphics,playerColor,ix,iy,dx,dy);
				}

				bufferGraphics.setColor(java.awt.Color.gray);
				// Grey boxes behind the labels: the bot's code goes below the end point and the
				// owner's name above it.
				if(showCodes) bufferGraphics.fillRect(dx-15,dy+5,30,10);
				if(showNames) bufferGraphics.fillRect(dx-15,dy-15,30,10);
				bufferGraphics.setColor(java.awt.Color.white);
				if(showCodes) bufferGraphics.drawString(bot.getCode(),dx-15,dy+15);
				if(showNames) bufferGraphics.drawString(thisOwner.getName(),dx-15,dy-5);	
			}
		}
		
		// The finished buffer is copied in one step, so partial drawing never shows on screen.
		g.drawImage(offscreen, 0, 0,this);
	}
	
	/**
	 * Opens a window holding a 500×350 GraphEditPanel; closing the window disposes the frame.
	 */
	public static void main(String[] args) {

		final java.awt.Frame f = new java.awt.Frame("NanoSimulation");
		f.setLayout(new BorderLayout());
		GraphEditPanel gep = new GraphEditPanel();
		gep.setSize(500,350);
		f.add(gep);
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				f.dispose();
			}
		});
		
		f.pack();
		f.show();
	}
	/**
	 * One bot's recorded state in one frame: its node, whether it was killed or died naturally,
	 * and how much it munched.
	 */
	class NanoBit {
		public Integer id;
		public Node spot;
		public boolean dead;
		public boolean diedNaturally;
		public int munched;
	}
}
