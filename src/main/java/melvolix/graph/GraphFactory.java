/*
 * Builds graphs and moves them to and from graph files. A partial grid is a whole grid's unique
 * edges thinned at random and rebuilt as a general graph, as is a graph read from a file.
 * readGraph checks the format line by line through readCount, readNumbers and parseNumbers, which
 * all report the reader's current line number. writeGraph writes the layout that readGraph reads.
 */
package melvolix.graph;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * Makes every graph used outside this package: whole and partial grids, graphs from their parts,
 * and graph files. A graph file holds the text a player is sent for a partial grid:
 * "PARTIALGRID n", n lines "index x y", "EDGES m", then m lines "a b" of node indexes.
 */
public class GraphFactory{
	
	public static Graph buildGrid(int width, int height){
		return new GridGraph(width, height);
	}
	
	/**
	 * A whole grid less the given percentage of its edges, chosen at random. Nodes left without
	 * an edge drop out.
	 */
	public static Graph buildPartialGrid(int width, int height, int percentRemoved){
		Graph grid = buildGrid(width, height);
		Vector edges = new Vector(Arrays.asList(grid.getUniqueEdges()));
		// Integer division rounds down: 17 edges at 40 percent give 680/100 = 6 edges removed, and
		// 0 percent removes none.
		int remove = edges.size()*percentRemoved/100;
		Random random = new Random();
		for(int i=0; i<remove; i++)
			edges.remove(random.nextInt(edges.size()));
		return buildFromParts(grid.getNodes(), (Edge[])edges.toArray(new Edge[edges.size()]));
	}
	
	public static Graph buildFromParts(Node[] nodes, Edge[] edges){
		return new GeneralGraph(nodes, edges);
	}
	
	/**
	 * Reads a graph file, refusing one that does not follow the format with the line and reason.
	 */
	public static Graph readGraph(String fileName) throws IOException{
		LineNumberReader in = new LineNumberReader(new FileReader(fileName));
		try{
			int count = readCount(in, "PARTIALGRID");
			// Nodes are keyed by their listed index; a repeated index replaces the earlier node.
			Hashtable nodes = new Hashtable();
			for(int i=0; i<count; i++){
				int[] v = readNumbers(in, 3);
				// Nodes read from a file are made with no graph.
				nodes.put(new Integer(v[0]), new Node(null, v[0], v[1], v[2]));
			}
			Edge[] edges = new Edge[readCount(in, "EDGES")];
			for(int i=0; i<edges.length; i++){
				int[] v = readNumbers(in, 2);
				Node a = (Node)nodes.get(new Integer(v[0]));
				Node b = (Node)nodes.get(new Integer(v[1]));
				if(a==null || b==null)
					throw new IOException("line "+in.getLineNumber()+": the edge names a node that is not listed");
				edges[i] = new Edge(a, b);
			}
			// Only the edges are passed on, so a listed node that no edge names is not handed to
			// the graph.
			return buildFromParts(null, edges);
		}finally{
			// The reader is closed whether the file was read or refused.
			in.close();
		}
	}
	
	public static void writeGraph(Graph graph, String fileName) throws IOException{
		PrintWriter out = new PrintWriter(new FileWriter(fileName));
		Node[] nodes = graph.getNodes();
		Edge[] edges = graph.getUniqueEdges();
		out.println("PARTIALGRID "+nodes.length);
		for(int i=0; i<nodes.length; i++)
			out.println(nodes[i].getId()+" "+nodes[i].getX()+" "+nodes[i].getY());
		out.println("EDGES "+edges.length);
		for(int i=0; i<edges.length; i++)
			out.println(edges[i].getNodes()[0].getId()+" "+edges[i].getNodes()[1].getId());
		out.close();
		// PrintWriter reports write failures through checkError rather than by throwing, so a
		// failed write surfaces here.
		if(out.checkError())
			throw new IOException("could not write "+fileName);
	}
	
	private static int readCount(LineNumberReader in, String word) throws IOException{
		String line = in.readLine();
		// At the end of the file there is no line, and zero parts make it fail the same check as a
		// malformed line.
		String[] parts = line==null ? new String[0] : line.trim().split("\\s+");
		if(parts.length!=2 || !parts[0].equals(word))
			throw new IOException("line "+in.getLineNumber()+": expected "+word+" and a count");
		// parts[1] is the count; a negative or unparsable one is refused there.
		return parseNumbers(in, parts, 1)[0];
	}
	
	private static int[] readNumbers(LineNumberReader in, int count) throws IOException{
		String line = in.readLine();
		if(line==null)
			throw new IOException("line "+(in.getLineNumber()+1)+": the file ends too early");
		String[] parts = line.trim().split("\\s+");
		if(parts.length!=count)
			throw new IOException("line "+in.getLineNumber()+": expected "+count+" numbers");
		return parseNumbers(in, parts, 0);
	}
	
	/**
	 * Every number of the format is a count, an index or a coordinate, so none is negative.
	 */
	private static int[] parseNumbers(LineNumberReader in, String[] parts, int from) throws IOException{
		int[] ret = new int[parts.length-from];
		for(int i=0; i<ret.length; i++){
			try{
				ret[i] = Integer.parseInt(parts[from+i]);
			}catch(NumberFormatException e){
				// An unparsable part, including one too large for an int, becomes -1, so the one
				// check below refuses it along with negative numbers.
				ret[i] = -1;
			}
			if(ret[i]<0)
				throw new IOException("line "+in.getLineNumber()+": "+parts[from+i]+" is not a whole number of 0 or more");
		}
		return ret;
	}
}
