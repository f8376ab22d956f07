/*
 * Common operations for graphs whose nodes carry x and y positions, implemented by GridGraph and
 * GeneralGraph.
 */
package melvolix.graph;

public interface Graph{
	public Node[] getNodes();
	public Edge[] getUniqueEdges();
	public Graph[] getConnectedComponents();
	public int getWidth();
	public int getHeight();
	public void clear();
	public Edge[] getNeighbors(Node n);
}
