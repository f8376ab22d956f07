/*
 * Steers a walker across grid nodes, claiming each node it enters by marking and counting it. The
 * constructor turns a space-separated list of U, D, L and R tokens into a fixed direction order.
 * On each move, nextMove tries each direction once, starting from the position given by cycle, and
 * picks the first adjacent unmarked node. move then relocates there and advances cycle past the
 * direction used, and clear returns the walker to its start for another run.
 */
package melvolix.bot;

import java.awt.Point;

import melvolix.graph.Node;

public class NanoBot {
    /**
     * Direction codes stored in instructionOrder; an entry of 0 comes from a token that matched
     * none of these.
     */
    public static final int UP = 4;
    public static final int LEFT = 3;
    public static final int DOWN = 2;
    public static final int RIGHT = 1;
    
    protected int nodesMunched;
    protected boolean alive;
    protected int cycle;
    /**
     * Offset from cycle of the direction nextMove settled on; move adds it to cycle so the next
     * search starts after that direction.
     */
    protected int positionDelta;
    protected int[] instructionOrder;
    protected Node startPosition;
    protected Node location;
    private double id;
    
    public NanoBot(String instOrder, Node start){
        id = Math.floor(Math.random()*100);
        location = start;
        startPosition = start;
        // Splits on single spaces, so "U R" gives two tokens while "UR" gives one token that
        // matches no direction.
        String[] parts = instOrder.split(" ");
        instructionOrder = new int[parts.length];
        
        alive = true;
        // The start node counts as the first node munched and is marked so the walker never steps
        // back onto it.
        nodesMunched = 1;
        location.mark();
        cycle = 0;
        for(int i = 0; i < parts.length; i++){
            parts[i] = parts[i].toUpperCase();
            if( parts[i].equals("U")){
                instructionOrder[i] = UP;
            }else if(parts[i].equals("D")){
                instructionOrder[i] = DOWN;
            }else if(parts[i].equals("L")){
                instructionOrder[i] = LEFT;
            }else if(parts[i].equals("R")){
                instructionOrder[i] = RIGHT;
            }
        }
    }
    
    /**
     * Tries directions from index cycle % length and wraps around, so with order U R and cycle 1
     * it tries R, then U. Entries of 0 match no case and are passed over. Returns null when every
     * direction fails, leaving positionDelta equal to the order length.
     */
    public Node nextMove(){
        positionDelta =0;
        Node possible = null;
        while(positionDelta<instructionOrder.length){
            int directionIndex = (cycle+positionDelta)%instructionOrder.length;
            int direction = instructionOrder[directionIndex];
            switch(direction){
                case UP:
                    possible = getUnmarkedUp();
                    break;
                case DOWN:
                    possible = getUnmarkedDown();
                    break;
                case LEFT:
                    possible = getUnmarkedLeft();
                    break;
                case RIGHT:
                    possible = getUnmarkedRight();
                    break;
            }
            if(possible!=null)
                return possible;
            positionDelta ++;
        }
        
        return  possible;
    }
    
    /**
     * Matches only the neighbour exactly one column to the left, and only if unmarked, so a
     * visited cell blocks this direction.
     */
    private Node getUnmarkedLeft(){
        // get all neighbors of curr.
        // go to un-marked
        Node[] others = location.getNeighbors();
        int destX = location.getX()-1;
        int destY = location.getY();
        for(int i=0;i<others.length;i++){
            if(!others[i].isMarked()&&others[i].getPoint().equals(new Point(destX,destY))){
                return others[i];
            }
        }
        return null;
    }
    
    private Node getUnmarkedRight(){
        // get all neighbors of curr.
        // go to un-marked
        Node[] others = location.getNeighbors();
        int destX = location.getX()+1;
        int destY = location.getY();
        for(int i=0;i<others.length;i++){
            if(!others[i].isMarked()&&others[i].getPoint().equals(new Point(destX,destY))){
                return others[i];
            }
        }
        return null;
    }
    
    private Node getUnmarkedUp(){
        // get all neighbors of curr.
        // go to un-marked
        Node[] others = location.getNeighbors();
        int destX = location.getX();
        // Up means y - 1, so row 0 is the top of the grid.
        int destY = location.getY()-1;
        for(int i=0;i<others.length;i++){
            if(!others[i].isMarked()&&others[i].getPoint().equals(new Point(destX,destY))){
                return others[i];
            }
        }
        return null;
    }
    
    private Node getUnmarkedDown(){
        // get all neighbors of curr.
        // go to un-marked
        Node[] others = location.getNeighbors();
        int destX = location.getX();
        int destY = location.getY()+1;
        for(int i=0;i<others.length;i++){
            if(!others[i].isMarked()&&others[i].getPoint().equals(new Point(destX,destY))){
                return others[i];
            }
        }
        return null;
    }
    
    /**
     * Position and count are left unchanged when the bot is dead or no direction is free. With
     * four directions, cycle 0 and success at positionDelta 2, index 2 is used and cycle becomes
     * 3, so the next move starts with the direction after the one just taken.
     */
    public void move(){
        Node home = nextMove();
        int direction;
        if(alive&&home!=null){
            direction = cycle%instructionOrder.length;
            nanoDirection(instructionOrder[direction]);
            home.mark();
            location = home;
            nodesMunched++;
            cycle = cycle+1+positionDelta;
            direction = cycle%instructionOrder.length;
            nanoDirection(instructionOrder[direction]);
        }
        // Reset so getDirection reports the direction the next move will try first.
        positionDelta = 0;
    }
    
    public int getDirection(){
        return instructionOrder[(cycle+positionDelta)%instructionOrder.length];
    }
    
    public int getNodesMunched(){
        return nodesMunched;
    }
    
    public boolean isAlive(){
        return alive;
    }
    
    public void kill(){
        alive = false;
    }
    
    /**
     * Restores the start node and count for a new run; instructionOrder is kept, and positionDelta
     * is reset by nextMove rather than here.
     */
    public void clear(){
        cycle = 0;
        location = startPosition;
        nodesMunched = 1;
        location.mark();
        alive = true;
    }
    
    public Node getCurrentLocation(){
        return location;
    }
    
    /**
     * Rebuilds the tokens without separators, e.g. "U R" yields "UR".
     */
    public String getCode(){
        String nanoCode = "";
        for(int i = 0; i<instructionOrder.length;i++)
            nanoCode += nanoDirection(instructionOrder[i]);
        return nanoCode;
    }
    
    private String nanoDirection(int direction){
        switch(direction){
                case UP:
                    return "U";
                case DOWN:
                    return "D";
                case LEFT:
                    return "L";
                case RIGHT:
                    return "R";
                default:
                    return "UKNOWN";
            }
    }
}
