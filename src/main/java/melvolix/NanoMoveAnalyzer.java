/*
 * Turns one answer line into a bot for the answering player. It checks the line's shape, finds the
 * node at the given coordinates and joins the direction letters back into one code. It then hands
 * the bot to the shared wrangler, which also supplies the player's count for the reply.
 */
package melvolix;

import heurgame.PlayerToken;
import heurgame.analysis.MoveAnalyzer;

import melvolix.bot.NanoBot;
import melvolix.bot.NanoBotWrangler;
import melvolix.graph.Graph;
import melvolix.graph.Node;

/**
 * Judges the placements of one game. A placement is one line "x y D D ...": the start node's
 * coordinates, then the bot's direction letters. Every player's thread calls it at once.
 */
public class NanoMoveAnalyzer implements MoveAnalyzer {
  private NanoBotWrangler wrangler;
  private Graph graph;
  private int munchers;

  public NanoMoveAnalyzer(NanoBotWrangler wrangler, Graph graph, int munchers) {
    this.wrangler = wrangler;
    this.graph = graph;
    this.munchers = munchers;
  }

  /**
   * "OK NEXT" while the player has placed fewer than the game's munchers, then "OK DONE";
   * "INVALID" with a reason for a line that places nothing; "DISQUALIFIED" for no answer.
   */
  public synchronized String evaluateMove(String answer, PlayerToken player, long time) {
    if (answer == null || answer.trim().length() == 0) {
      return "DISQUALIFIED no answer";
    }
    // Trimming first keeps a leading space from making an empty first part; any run of spaces or
    // tabs separates parts.
    String[] parts = answer.trim().split("\\s+");
    if (parts.length < 3) {
      return "INVALID expected x y and one or more directions";
    }
    int x, y;
    try {
      x = Integer.parseInt(parts[0]);
      y = Integer.parseInt(parts[1]);
    } catch (NumberFormatException e) {
      return "INVALID the coordinates are not whole numbers";
    }
    Node start = null;
    Node[] nodes = graph.getNodes();
    for (int i = 0; i < nodes.length; i++) {
      // The scan does not stop at a match, so if two nodes shared coordinates the last one in the
      // graph's order would be taken.
      if (nodes[i].getX() == x && nodes[i].getY() == y) start = nodes[i];
    }
    if (start == null) {
      return "INVALID there is no node at " + x + " " + y;
    }
    // NanoBot leaves an unknown letter in place; it never moves the bot
    String code = parts[2];
    // The letters are rejoined with single spaces, so "0 0  R   U" gives the code "R U".
    for (int i = 3; i < parts.length; i++) code += " " + parts[i];
    wrangler.addNanoBot(player, new NanoBot(code, start));
    // The count includes the bot just added: with 2 munchers, the first placement leaves 1 and
    // gets OK NEXT, and the second leaves 2 and gets OK DONE.
    return wrangler.getNanoBots(player).size() < munchers ? "OK NEXT" : "OK DONE";
  }
}
