package melvolix;

import heurgame.PlayerToken;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import melvolix.bot.NanoBot;
import melvolix.bot.NanoBotWrangler;
import melvolix.graph.Graph;
import melvolix.graph.Node;
import melvolix.ui.NanoSimulation;

/**
 * Plays out the bots' moves frame by frame for the visualization and totals the nodes munched by
 * each player.
 */
public class NanoSimulator {
	
	private Graph graph;
	
	private NanoBotWrangler nanoWrangler;
	
	private Vector playerTokens;
	
	private NanoSimulation visualization;
	
	private Hashtable botToID;
	
	public NanoSimulator(NanoSimulation sim, Graph board,NanoBotWrangler wrangler, Vector players){
		this.visualization = sim;
		this.graph = board;
		this.nanoWrangler = wrangler;
		playerTokens = players;
	}
	
	public synchronized void prepareSimulation(){
		botToID = new Hashtable();
		this.nanoWrangler.removeDuplicates();
		//register the bots with the simulation
		for(int i=0;i<playerTokens.size();i++){
			PlayerToken owner = (PlayerToken)playerTokens.get(i);
			Vector bots = this.nanoWrangler.getNanoBots(owner);
			System.out.println(owner.getName()+" has "+bots.size());
			for(int k=0;k<bots.size();k++){
				NanoBot bot = (NanoBot)bots.get(k);
				// The key set of botToID is exactly the set of bots simulated; prepareSimulation
				// must run before feedSimulation.
				Integer id = this.visualization.register(owner, bot);
				System.out.println("bot "+bot+" id "+id+ " is Alive= "+bot.isAlive());
				this.botToID.put(bot, id);
			}
		}
	}
	
	/**
	 * Feed simulation evaluates the bots' movements step by step and shows each
	 * step as a frame of the visualization.
	 *  
	 *  The only conflict handled in this algorithm is if multiple bots choose to go to the same node.
	 *  	When this is the case only the bot with the highest direction value is allowed to move,
	 *  	the others are killed where they stand.
	 *  
	 *  The simulation runs until all bots are dead.
	 * @return the total number of nodes munched by each player, in player order
	 */
	public Vector feedSimulation(){
		Set nanos = botToID.keySet();
		int numdead = 0;
		int allbots = nanos.size();
		/**
		 * Displays the starting positions of the bots.
		 */
		Iterator i = nanos.iterator();
		while(i.hasNext()){
			NanoBot bot = (NanoBot)i.next();
			Integer compId = (Integer)botToID.get(bot);
			this.visualization.nextMove(compId, bot.getCurrentLocation(), 0, bot.isAlive(), true);
		}
		visualization.nextFrame();
		// One pass is one frame. numdead is recounted from zero each pass, so the loop ends on the
		// first pass in which every bot has no next move or is dead.
		while(numdead < allbots){
			nanos = this.botToID.keySet();
			Hashtable potential = new Hashtable();
			i = nanos.iterator();
			numdead = 0;
			while(i.hasNext()){
				NanoBot bot = (NanoBot)i.next();
				
				Node nextSpot = bot.nextMove();
				// A stopped bot is still placed at its current node, so it is drawn this frame and
				// counts toward that node's conflict.
				if(nextSpot ==null ||!bot.isAlive()){
					numdead++;
					bot.kill();
					nextSpot = bot.getCurrentLocation();
				}
				Point nextPlace = nextSpot.getPoint();
				if(potential.get(nextPlace)==null){
					potential.put(nextPlace, new Vector());
				}
				Vector botsAtSpot = (Vector)potential.get(nextPlace);
				botsAtSpot.add(bot);
			}
			Set conflictedPlaces = potential.keySet();
			Iterator c = conflictedPlaces.iterator();
			while(c.hasNext()){
				Vector competators = (Vector)potential.get(c.next());
				if(competators.size()>1){
					// The comparison is strict, so among equal directions the first bot in the
					// list wins. For example, directions 2, 3, 3 let the bot at index 1 move and
					// kill the other two.
					int maxDirection=-1;
					int chosen = -1;
					for(int j=0;j<competators.size();j++){
						NanoBot bot =(NanoBot)competators.get(j);
						int tDirection = bot.getDirection();
						if(tDirection>maxDirection){
							chosen = j;
							maxDirection = tDirection;
						}
					}
					for(int j=0;j<competators.size();j++){
						NanoBot bot =(NanoBot)competators.get(j);
						Integer compId = (Integer)botToID.get(bot);
						Node destination = bot.nextMove();
						boolean naturaldeath = true;
						if(j==chosen){
							bot.move();
						}else{
							bot.kill();
							destination = bot.getCurrentLocation();
							// Marks a collision death rather than a natural one for the
							// visualization.
							naturaldeath= false;
						}
						this.visualization.nextMove(compId, destination, bot.getNodesMunched(), bot.isAlive(),naturaldeath);
					}
				}else if(competators.size()==1){
					NanoBot bot =(NanoBot)competators.get(0);
					Integer compId = (Integer)botToID.get(bot);
					Node destination = bot.nextMove();
					if(destination ==null || !bot.isAlive()){
						destination = bot.getCurrentLocation();
					}
					bot.move();
					this.visualization.nextMove(compId, destination, bot.getNodesMunched(), bot.isAlive(),true);
				}
			}
			this.visualization.nextFrame();
		}
		
		/**
		 * Sums the nodes munched by each player's bots.
		 */
		Vector results = new Vector();
		for(int r=0;r<playerTokens.size();r++){
			int playerTotal = 0;
			// Totals include bots killed along the way, and the results follow the order of
			// playerTokens; for example, bots with 4 and 3 nodes give 7.
			Vector playerBots = nanoWrangler.getNanoBots((PlayerToken)playerTokens.get(r));
			for(int j=0;j<playerBots.size();j++){
				playerTotal += ((NanoBot)playerBots.get(j)).getNodesMunched();
			}
			results.add(new Integer(playerTotal));
		}
		
		return results;
	}

}
