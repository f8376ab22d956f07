/*
 * Holds a node's position and a reusable mark. It finds its neighbors by asking its graph for the
 * node's edges.
 */
package melvolix.graph;

import java.awt.Point;

/**
 * A node of a graph at whole grid coordinates; the mark records that it has been eaten or seen.
 */
public class Node{
	private Graph graph;
	private int id;
	private int x;
	private int y;
	private boolean marked;
	
	public Node(Graph graph, int id, int x, int y){
		this.graph = graph;
		this.id = id;
		this.x = x;
		this.y = y;
	}
	
	public Graph getGraph(){return graph;}
	public int getId(){return id;}
	public int getX(){return x;}
	public int getY(){return y;}
	/**
	 * A new Point each call, so changing it leaves the node unchanged.
	 */
	public Point getPoint(){return new Point(x, y);}
	public void mark(){marked = true;}
	public boolean isMarked(){return marked;}
	public void clear(){marked = false;}
	
	/**
	 * The far end of each edge of this node, in the graph's edge order.
	 */
	public Node[] getNeighbors(){
		// This relies on the graph given to the constructor; each edge's getOther then gives the
		// end that is not this node.
		Edge[] edges = graph.getNeighbors(this);
		Node[] ret = new Node[edges.length];
		for(int i=0; i<ret.length; i++)
			ret[i] = edges[i].getOther(this);
		return ret;
	}
}
