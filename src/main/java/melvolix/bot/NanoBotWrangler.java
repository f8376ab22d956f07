/*
 * Keeps the bots placed in a game, both per player and in one list of all bots in placing order.
 * That second list lets removeDuplicates keep the earliest bot on a shared start node and take
 * each later one out of its owner's list too.
 */
package melvolix.bot;

import heurgame.PlayerToken;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds each player's bots in the order they were placed.
 */
public class NanoBotWrangler {
    /**
     * The Vectors handed out by getNanoBots are these stored ones themselves.
     */
    private Hashtable botsOf = new Hashtable(); // PlayerToken -> Vector of NanoBot
    private Vector placed = new Vector(); // every bot, in placing order
    
    public synchronized void addNanoBot(PlayerToken owner, NanoBot bot){
        if(botsOf.get(owner)==null)
            botsOf.put(owner, new Vector());
        ((Vector)botsOf.get(owner)).add(bot);
        placed.add(bot);
    }
    
    /**
     * Never null: a player with no bots gets an empty Vector.
     */
    public synchronized Vector getNanoBots(PlayerToken owner){
        Vector bots = (Vector)botsOf.get(owner);
        // The empty Vector is not stored, so adding to it registers no bot.
        return bots==null ? new Vector() : bots;
    }
    
    /**
     * Of bots that start on the same node, only the first placed stays.
     */
    public synchronized void removeDuplicates(){
        Vector starts = new Vector();
        for(int i=0; i<placed.size(); i++){
            NanoBot bot = (NanoBot)placed.get(i);
            // Start nodes are matched with Vector.contains, that is by equals.
            if(starts.contains(bot.getCurrentLocation())){
                for(Enumeration e = botsOf.elements(); e.hasMoreElements(); )
                    ((Vector)e.nextElement()).remove(bot);
                placed.remove(i);
                // Removing shifts the next bot into index i, so i is stepped back to look at it.
                i--;
            }else{
                starts.add(bot.getCurrentLocation());
            }
        }
    }
}
