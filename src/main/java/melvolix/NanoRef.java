/*
 * Referee for the nano game that reacts to game events: setup stores the game context, start
 * either sends each player the greeting or collects their moves, and end announces results. In
 * both start phases one thread is made per player proxy, and every thread is joined before the
 * method returns, so a phase finishes only when all players are done. In the move phase each
 * thread holds a per-player dialogue: the player's clock runs only while waiting for a reply,
 * every reply is judged by the game's move analyzer, and the verdict chooses the next message. The
 * state string of the latest event picks the branch.
 */
package melvolix;

import heurgame.DefaultReferee;
import heurgame.PlayerProxy;
import heurgame.PlayerToken;
import heurgame.TimeKeeper;
import heurgame.analysis.SystemAnalyzer;
import heurgame.event.GameEvent;

import java.util.Vector;

public class NanoRef extends DefaultReferee{
	/**
	 * Set only in gameSetup and used by gameStarted and gameEnded, so gameSetup must be handled
	 * before them.
	 */
	NanoGame myGame;
	/**keeps track of the current state of the game, as determined by GameSetup*/
	private String state = new String("SETUP");
	
	public void gameSetup(GameEvent e){
		super.setup(e);
		// The cast requires the event context to be a NanoGame, otherwise a ClassCastException is
		// thrown.
		myGame = (NanoGame) e.context;
		state = e.currentState;
	}
	
	public void gameStarted( GameEvent e ){
		this.state = e.currentState;

		if(state.equals("SETUP")){
			Vector threadCollection = new Vector<Thread>();
			for(int i=0;i<playerProxies.size();i++){
				final PlayerProxy proxy = (PlayerProxy)playerProxies.get(i);
				debugging.addEntry("INIT Thread dispatching", proxy.getToken().getName()+" of "+proxy.getToken().getOrigin());
				Thread t = new Thread(){
					public void run(){
						// Each thread only delivers the greeting; the join loop below makes the
						// setup phase wait until every player has received it.
						proxy.sendInitialStatus(myGame.getGreeting() );
					}
				};
				debugging.addEntry("INIT Thread dispatched", proxy.getToken().getName()+" of "+proxy.getToken().getOrigin());
				t.start();
				threadCollection.add(t);
			}
			for(int i=0;i<threadCollection.size();i++){
				Thread a = (Thread)threadCollection.get(i);
				try {
					a.join();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}else if(state.equals("MOVE")){
			Vector threadCollection = new Vector<Thread>();
			// Read once before any thread starts, so all players are sent the same state snapshot.
			final String gameState = game.getState();
			
		      final NanoMoveAnalyzer moveJudge = (NanoMoveAnalyzer)myGame.getSystemAnalyzer().getMoveAnalyzer();
		      for(int i=0; i<playerProxies.size();i++){
		        final NanoPlayerProxy proxy = (NanoPlayerProxy) playerProxies.get(i);
		        Thread t = new Thread(){
		          public void run(){
		        	  PlayerToken t = proxy.getToken();
		        	  // The clock for this player is looked up by token; pause and unPause wrap
		        	  // only the proxy calls, so time spent judging a move is not charged to the
		        	  // player.
		        	  TimeKeeper watchdog = (TimeKeeper)timeMap.get(t);
		              debugging.addEntry("Thread 1",proxy.getToken().getName()+" of "+proxy.getToken().getOrigin());
		              watchdog.unPause();
		              String playerAnswer = proxy.getMove( gameState );
		              watchdog.pause();
		              String validity = moveJudge.evaluateMove(playerAnswer,t,0L);
		              // A verdict is a keyword, a space, then information; for example "INVALID
		              // bad node" gives action "INVALID" and information "bad node".
		              String information = validity.substring(validity.indexOf(' ')+1,validity.length());
		              String action =validity.substring(0,validity.indexOf(' '));
		              boolean keepAsking = true;
		              debugging.addEntry("Thread 2",proxy.getToken().getName()+" of "+proxy.getToken().getOrigin());
		              while(keepAsking){
		            	debugging.addEntry("Thread Asking", proxy.getToken().getName()+"action|"+action+"|validity|"+validity+"|information|"+information+"|");
		                if(validity.startsWith("INVALID ")){
		                  watchdog.unPause();
		                  playerAnswer = proxy.sendInvalidMove( information );
		                  watchdog.pause();
		                  keepAsking = true;
		                }else if(validity.startsWith("OK ")){
		                  // "OK NEXT" means the player has more to send, so it is asked again; any
		                  // other OK information ends the dialogue with sendDone.
		                  keepAsking = information.equals("NEXT");
		                  if( keepAsking ){
		                    watchdog.unPause();
		                    playerAnswer = proxy.sendNext( );
		                    watchdog.pause();
		                    keepAsking = true;
		                  }else {
		                    proxy.sendDone();
		                    keepAsking = false;
		                  }
		                }else if(validity.startsWith("DISQUALIFIED ")){
		                  disqualifyPlayer(t,information);
		                  keepAsking = false;
		                  // Returning here ends the thread at once, skipping the re-evaluation at
		                  // the bottom of the loop.
		                  return;
		                }
		                // Each new reply is judged with the same token and zero time argument as
		                // the first one.
		                validity = moveJudge.evaluateMove(playerAnswer,t,0L);
		                information = validity.substring(validity.indexOf(' ')+1,validity.length());
		                action =validity.substring(0,validity.indexOf(' '));
		              }
		          }
		        };
		        debugging.addEntry("Thread dispatched", proxy.getToken().getName()+" of "+proxy.getToken().getOrigin());
		        t.start();
		        threadCollection.add(t);
		      }
		      // Joining every thread makes gameStarted block until all players have finished their
		      // move dialogues.
		      for(int i=0;i<threadCollection.size();i++){
		        Thread a = (Thread)threadCollection.get(i);
		        try {
		          a.join();
		        } catch (InterruptedException e1) {
		          e1.printStackTrace();
		        }
		      }
		}
	}
	
	
	/**
	 * Sends every player its final status: the winner or the tied players
	 * first, then all remaining players as losers.
	 * 
	 * @param e the GameEvent passed to the referee about the ending state.
	 */
	public void gameEnded(GameEvent e){
		String goodString = "TIE";
		String badString = "LOSE";
	      //Announce that the game is over
		  Vector loosers = new Vector();
		  // Starts as every proxy; announced players are removed, so whoever remains is sent LOSE.
		  loosers.addAll(playerProxies);
	      SystemAnalyzer finalJudge = myGame.getSystemAnalyzer();
	      // When the result is not decisive, every winning player gets TIE instead of WIN.
	      if( !(finalJudge.isDecisive()) ){
		        PlayerToken[] pts = finalJudge.getWinningPlayers();
		        for(int i=0;i<pts.length;i++){
			        PlayerToken tieToken = pts[i];
			        // playerMap turns a winning token back into the proxy that sends it messages.
			        PlayerProxy tied = (PlayerProxy)playerMap.get(tieToken);
			        tied.sendFinalStatus(goodString);
			        debugging.addEntry("TIE ANNOUNCED", tieToken.getName()+" of "+tieToken.getOrigin());
			        loosers.remove(tied);
		        }
	      } else {
	    	  goodString = "WIN";
		        PlayerToken winToken = finalJudge.getWinningPlayer();
		        PlayerProxy winner = (PlayerProxy)playerMap.get(winToken);
		        winner.sendFinalStatus(goodString);
		        debugging.addEntry("WINNER ANNOUNCED", winToken.getName()+" of "+winToken.getOrigin());
		        loosers.remove(winner);
	      }
	      for(int i=0;i<loosers.size();i++){
	    	  PlayerProxy lost = (PlayerProxy)loosers.get(i);
	    	  lost.sendFinalStatus(badString);
	    	  debugging.addEntry("Loser ANNOUNCED", lost.getToken().getName()+" of "+lost.getToken().getOrigin());
	      }
	}
	
	
}
