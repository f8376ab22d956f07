/*
 * Links two nodes, compared by identity, for a graph's edge lists.
 */
package melvolix.graph;

/**
 * An undirected edge between two nodes, kept in the order given.
 */
public class Edge{
	private Node a;
	private Node b;
	
	public Edge(Node a, Node b){
		this.a = a;
		this.b = b;
	}
	
	public Node[] getNodes(){
		Node[] ret = {a, b};
		return ret;
	}
	
	public boolean doesContain(Node n){
		return a==n || b==n;
	}
	
	public Node getOther(Node n){
		// Any node other than a yields a, including one not on the edge.
		return a==n ? b : a;
	}
}
