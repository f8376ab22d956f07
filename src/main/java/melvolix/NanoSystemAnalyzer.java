/*
 * Ties a game's judging together. setup builds a fresh wrangler and a move analyzer over it, so
 * the players' placements fill that wrangler. runSimulation then gives the wrangler, graph and
 * display to a simulator and plays the result on the display. It keeps the players with the
 * highest total for the winner queries.
 */
package melvolix;

import heurgame.PlayerToken;
import heurgame.analysis.MoveAnalyzer;
import heurgame.analysis.SystemAnalyzer;

import java.util.Vector;

import melvolix.bot.NanoBotWrangler;
import melvolix.graph.Graph;
import melvolix.ui.NanoSimulation;

/**
 * Judges one game: its placements, through the move analyzer, then the simulation of every
 * player's bots, whose totals decide the winners.
 */
public class NanoSystemAnalyzer implements SystemAnalyzer {
  private NanoBotWrangler wrangler;
  private NanoMoveAnalyzer moveAnalyzer;
  private Graph graph;
  private NanoSimulation ui;
  private Vector winners = new Vector();

  public void setup(int munchers, Graph graph, NanoSimulation ui) {
    this.graph = graph;
    this.ui = ui;
    wrangler = new NanoBotWrangler();
    moveAnalyzer = new NanoMoveAnalyzer(wrangler, graph, munchers);
  }

  public MoveAnalyzer getMoveAnalyzer() {
    return moveAnalyzer;
  }

  /**
   * Simulates the given players' bots and plays the simulation on the display; the players with
   * the highest total win.
   */
  public void runSimulation(Vector players) {
    NanoSimulator simulator = new NanoSimulator(ui, graph, wrangler, players);
    simulator.prepareSimulation();
    Vector totals = simulator.feedSimulation();
    ui.play();
    winners = new Vector();
    int best = 0;
    // Totals line up with players by index. For totals 1 and 2, Ann leads first, then the larger 2
    // leaves only Bob. For totals 2 and 2 both stay, a tie. The empty check makes the first total
    // the starting best, whatever its value.
    for (int i = 0; i < totals.size(); i++) {
      int total = ((Integer)totals.get(i)).intValue();
      if (winners.isEmpty() || total > best) {
        best = total;
        winners.clear();
      }
      if (total == best) winners.add(players.get(i));
    }
  }

  public boolean isDecisive() {
    return winners.size() == 1;
  }

  /**
   * With several winners this is the first of them in the players' order.
   */
  public PlayerToken getWinningPlayer() {
    return (PlayerToken)winners.get(0);
  }

  public PlayerToken[] getWinningPlayers() {
    return (PlayerToken[])winners.toArray(new PlayerToken[winners.size()]);
  }
}
