/*
 * Builds a graph from an arbitrary edge list and splits it into connected components. The
 * constructor copies the edges' endpoints into fresh nodes owned by this graph, renumbered from 0,
 * and rewires every edge to those copies. Component search works through node marks: marks are
 * cleared, a depth-first walk from each still-unmarked node collects one component, and marks are
 * cleared again before the components are returned.
 */
package melvolix.graph;

import java.util.Vector;

class GeneralGraph implements Graph{
	private Node[] nodes;
	private Edge[] edges;
	private int width;
	private int height;
	
	/**
	 * The nodes argument is not read; only nodes that are an endpoint of some edge end up in the
	 * graph.
	 */
	protected GeneralGraph (Node[] nodes, Edge[] edges){
		reassignNodes(edges);
	}
		
	private void reassignNodes(Edge[] inEdges){
		Vector knownInformation = new Vector();
		Vector knownNodes = new Vector();
		int width=0;
		int height=0;
		
		// Endpoints are deduplicated by id in first-seen order, so position i of knownNodes holds
		// the old id of new node i and knownInformation holds its source node.
		for(int i=0; i<inEdges.length; i++){
			Node[] edges = inEdges[i].getNodes();
			Integer firstId = new Integer(edges[0].getId());
			Integer secondId = new Integer(edges[1].getId());
			if(knownNodes.indexOf(firstId)==-1){
				knownNodes.add(firstId);
				knownInformation.add(edges[0]);
				if(edges[0].getX()>width)
					width = edges[0].getX();
				if(edges[0].getY()>height)
					height = edges[0].getY();
			}
			if(knownNodes.indexOf(secondId)==-1){
				knownNodes.add(secondId);
				knownInformation.add(edges[1]);
				if(edges[1].getX()>width)
					width = edges[1].getX();
				if(edges[1].getY()>height)
					height = edges[1].getY();
			}
		}
		
		nodes = new Node[knownNodes.size()];
		for(int i=0; i<nodes.length; i++){
			Node basis = (Node)knownInformation.get(i);
			nodes[i] = new Node(this, i, basis.getX(), basis.getY());
		}
		
		edges = new Edge[inEdges.length];
		for(int e=0; e<edges.length; e++){
			Edge original = inEdges[e];
			Node[] nodeRef = original.getNodes();
			int idOldOne = nodeRef[0].getId();
			int idOldTwo = nodeRef[1].getId();
			// The position in knownNodes is the new id, which is also the index into nodes.
			int newIdOne = knownNodes.indexOf(new Integer(idOldOne));
			int newIdTwo = knownNodes.indexOf(new Integer(idOldTwo));
			edges[e] = new Edge(nodes[newIdOne],nodes[newIdTwo]);
		}
		this.edges = edges;
		// Sizes are the largest coordinate plus one, e.g. a maximum x of 3 gives width 4.
		this.width = width+1;
		this.height = height+1;
	}
		
	public Node[] getNodes(){return nodes;}
	public Edge[] getUniqueEdges(){return edges;}
	/**
	 * Each pass finds the first unmarked node, collects its whole component and hands those nodes
	 * and edges to GraphFactory; the loop ends once a scan finds every node marked.
	 */
	public Graph[] getConnectedComponents(){
		clear();
		boolean allSeen = false;
		Vector graphs = new Vector();
		while(!allSeen){
			allSeen = true;
			//find first non-marked node
			int index=0;
			for(index=0;index<nodes.length;index++){
				allSeen = allSeen&&nodes[index].isMarked();
				if(!allSeen)
					break;
			}
			if(allSeen)
				break;
			
			Vector ccNodes = new Vector();
			Vector ccEdges = new Vector();
			connectedComponentBuilder(nodes[index], ccNodes, ccEdges);
			Node[] newNodes = new Node[ccNodes.size()];
			Edge[] newEdges = new Edge[ccEdges.size()];
			for (int i=0; i<newNodes.length; i++){
				newNodes[i] = (Node)ccNodes.get(i);
			}
			for (int j=0; j<newEdges.length; j++)
				newEdges[j] = (Edge)ccEdges.get(j);
			
			graphs.add(GraphFactory.buildFromParts(newNodes, newEdges));
		}
		Graph[] cc = new Graph[graphs.size()];
		for(int i=0; i<graphs.size(); i++)
			cc[i] = (Graph)graphs.get(i);
		// Clears again so the marks used by the search do not stay on this graph's nodes.
		clear();
		return cc;
	}
	
	/**
	 * Recursive depth-first walk that marks each node as it enters it. An edge between two
	 * distinct nodes is recorded only from whichever endpoint is visited first, while the far end
	 * is still unmarked, so it lands in vedges once.
	 */
	private void connectedComponentBuilder(Node start, Vector vnodes, Vector vedges){
		vnodes.add(start);
		start.mark();
		Edge[] neighbors = getNeighbors(start);
		Vector otherlist = new Vector();
		for (int n=0; n<neighbors.length; n++){
			Node other = neighbors[n].getOther(start);
			if (!other.isMarked()){
				otherlist.add(other);
				vedges.add(neighbors[n]);
			}
		}
		for (int i=0;i<otherlist.size(); i++){
			Node next = (Node)otherlist.get(i);
			// a neighbour reached meanwhile through another path is already in the component
			if (!next.isMarked())
				connectedComponentBuilder(next, vnodes, vedges);
		}
	}
	public void clear(){
		for(int i=0; i<nodes.length; i++)
			nodes[i].clear();
	}
	
	/**
	 * Scans every edge and returns those touching n, in edge-array order.
	 */
	public Edge[] getNeighbors(Node n){
		Vector neighbors = new Vector();
		for(int i=0; i<edges.length; i++){
			Edge test = edges[i];
			if(test.doesContain(n))
				neighbors.add(test);
		}
		Edge[] ret = new Edge[neighbors.size()];
		for(int i=0; i<ret.length; i++)
			ret[i]=(Edge)neighbors.get(i);
		return ret;
	}
        public int getWidth(){return width;}
	public int getHeight(){return height;}
}
