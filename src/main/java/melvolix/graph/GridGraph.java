/*
 * Builds a width by height grid of nodes, each joined to its right and lower neighbours. Nodes are
 * numbered row by row, so the node at (x, y) has id x + width*y and sits at that array index. The
 * whole grid forms one connected component, and clear resets every node's state.
 */
package melvolix.graph;

import java.util.Vector;

public class GridGraph implements Graph{
	protected Node[] nodes;
	protected Edge[] edges;
	protected int graphwidth;
	protected int graphheight;
	
	protected GridGraph (int width, int height){
		//build nodes from length times width
		graphwidth = width;
		graphheight = height;
		int nodeCount = width*height;
		nodes = new Node[nodeCount];
		int id=0;
		for(int h=0; h<height; h++){
			for(int w=0; w<width; w++){
				nodes[id] = new Node(this, id, w, h);
				id++;
			}
		}
		// Horizontal plus vertical links, (width-1)*height + width*(height-1) rearranged; e.g. 3
		// by 2 gives 2*1*2 + 1 + 2 = 7.
		int numEdges = 2*(height-1)*(width-1) + (height-1) + (width-1);
		edges = new Edge[numEdges];
		int edgeCount = 0;
		// The last node, the bottom-right corner, has no right or lower neighbour and is skipped.
		// Other nodes in the last column get only a downward link, other nodes in the last row
		// only a rightward one, and all remaining nodes get both.
		for(int i=0; i<nodes.length-1; i++){
			Node n = nodes[i];
			int yloc = n.getY();
			int xloc = n.getX();
			
			if(xloc<width-1&&yloc<height-1){
				edges[edgeCount] = new Edge(n, nodes[xloc+1+width*yloc]);
				edgeCount++;
				edges[edgeCount] = new Edge(n, nodes[xloc+width*yloc+width]);
				edgeCount++;
			}else if (n.getX()==width-1){
				edges[edgeCount] = new Edge(n, nodes[xloc+width*yloc+width]);
				edgeCount++;
			}else{
				edges[edgeCount] = new Edge(n, nodes[xloc+1+width*yloc]);
				edgeCount++;
			}
		}
	}
	
	public Node[] getNodes(){return nodes;}
	public Edge[] getUniqueEdges(){return edges;}
	public Graph[] getConnectedComponents(){
		// A grid is connected, so it is its own single component.
		Graph[] ret = {this};
		return ret;
	}
	public void clear(){
		for(int i=0; i<nodes.length; i++)
			nodes[i].clear();
	}
	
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
        public int getWidth(){return graphwidth;}
	public int getHeight(){return graphheight;}
}
