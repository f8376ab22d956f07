package melvolix;

import heurgame.Game;
import heurgame.HuClient;
import heurgame.HuReceptor;
import heurgame.PlayerProxy;
import heurgame.PlayerToken;
import heurgame.Referee;
import heurgame.analysis.SystemAnalyzer;
import heurgame.event.GameBroadcaster;
import heurgame.event.GameEvent;
import heurgame.event.PlayerBroadcaster;
import heurgame.event.PlayerEvent;
import heurgame.event.TimeBroadcaster;
import heurgame.logging.LogBox;
import heurgame.network.MemorySocketFacade;
import heurgame.ui.GraphicalLogInterface;
import heurgame.ui.builder.ComponentOrientedBuilder;

import java.io.IOException;
import java.util.Vector;

import melvolix.graph.Edge;
import melvolix.graph.Graph;
import melvolix.graph.Node;
import melvolix.ui.NanoInputFrame;
import melvolix.ui.NanoSimulation;

/** A game of Melvolix, played on a complete or partial graph.
 ** The players are handed to the system analyzer, which runs the
 ** simulation and drives the display.
 **/
public class NanoGame implements Game {
  /* Human clients and their input receptors
   */
  private Vector huClients;
  /**
   * Kept parallel to huClients: buildHumanClient adds one receptor for each client, and both are
   * cleared together at the end of start.
   */
  private Vector huReceptors;

  /* set on newGame for each instance, typical game info
   */
  private int height;
  private int numMunchers;
  private int width;

  /* timing info */
  private long normalTime;
  private long extraTime;

  /* listeners for the game */
  private Vector gamelisteners;
  private Referee official;

  /* Whether the whole grid is used, or only the partial graph
   */
  private boolean complete_grid;

  /* Graph the game is played on
   */
  private Graph graph;
  private PlayerBroadcaster playerBroadcaster;
  private GameBroadcaster gameBroadcaster;
  private TimeBroadcaster timeBroadcaster;
  private NanoSystemAnalyzer systemAnalyzer;

	private PlayerToken[] players;
   
  /* UI components
   */
  private NanoSimulation nanoUI;
  private ComponentOrientedBuilder cBuilder;
  
  /* Create an empty game instance. The variables specifying the
   * size of the graphs are not defined until the game begins
   */
  public NanoGame() {
    huClients = new Vector();
    huReceptors = new Vector();
  }

  public String getName() {
    return "Melvolix 1.7";
  }

  /** Before the game starts, a UI component is setup for running display
   *	animations
   */
  public void setupUI(NanoSimulation ns, ComponentOrientedBuilder cBuilder) {
    this.nanoUI = ns;
    this.cBuilder = cBuilder;
  }

  /** Before the game starts, the normal and extra time players
   *  may have is set.
   */
  public void setupTime(long maximumNormal, long extra) {
    this.normalTime = maximumNormal;
    this.extraTime = extra;
  }

  /** Set up a new game, initialize the default information, and
   *  then get information about the graph.
   */
  public void newGame(int munchers, Graph graph, boolean isComplete) {
    this.graph = graph;
    this.numMunchers = munchers;
    this.complete_grid = isComplete;
    this.width = graph.getWidth();
    this.height = graph.getHeight();

    // A fresh analyzer for each game, so no simulation state carries over.
    systemAnalyzer = new NanoSystemAnalyzer();

    // give clients chance to redraw graph information
    for (int i = 0; i < huReceptors.size(); i++) {
      // Only NanoInputFrame objects are ever added to huReceptors, which makes this cast hold.
      NanoInputFrame nif = (NanoInputFrame)huReceptors.get(i);
      nif.setGraph(graph);
    }
  }

  public int getMinimumPlayers() {
    return 2;
  }

  public int getMaximumPlayers() {
    return -1;
  }

  /**
   * Valid only after newGame. A 10 by 8 graph with 2 munchers gives "10 8 2".
   */
  public String getGreeting() {
    // size of grid, and the number of munchers
    return graph.getWidth() + " " + graph.getHeight() + " " + numMunchers;
  }

  public SystemAnalyzer getSystemAnalyzer() {
    return systemAnalyzer;
  }

  public void terminate(String reason) {
  }

  /* Builds the proxy which handles sending and receiving
   * information with Melvolix players
   */
  public PlayerProxy buildPlayerProxy(MemorySocketFacade connection) {
    PlayerProxy proxy = new NanoPlayerProxy();
    try {
      proxy.setup(proxy, connection.getAddress(), connection);
      proxy.setupLogging(new LogBox("PlayerProxy-" + proxy.getToken().getName() + "@" + proxy.getToken().getOrigin(),
        GraphicalLogInterface.instance()));
      // manually send event
      playerAdded(proxy.getToken());
    } catch (IOException e) {
      e.printStackTrace();
      // a player whose setup failed has not joined
      return null;
    }

    return proxy;
  }

  public void buildHumanClient(String name) {
    HuClient hclient = new NanoHuClient();
    try {
      hclient.attach(this, official, hclient, name);
      huClients.add(hclient);

      // add some simple receptor
      HuReceptor nanoInput = new NanoInputFrame(cBuilder);
      hclient.setReceptor(nanoInput);
      huReceptors.add(nanoInput);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public HuClient[] getHumanClients() {
    // copy the current clients into an array
    HuClient[] ret = new HuClient[huClients.size()];
    for (int i = 0; i < ret.length; i++) {
      ret[i] = (HuClient)huClients.get(i);
    }
    return ret;
  }

  /* The partial grid of the generated graph includes all nodes and 
   * their x/y coordinates, and a list of unique edges between
   * the nodes
   */
  public String getState() {
    // handle complete grid 
    if (complete_grid) return "WHOLEGRID";

    // render a string giving partial case
    StringBuffer out = new StringBuffer();

    // For two nodes joined by one edge this gives "PARTIALGRID 2", one "index x y" line per node,
    // "EDGES 1", then one line holding the two node ids. Node lines use the array position, while
    // edge lines use getId().
    out.append("PARTIALGRID " + graph.getNodes().length + "\n");

    for (int i = 0; i < graph.getNodes().length; i++) {
      Node n = graph.getNodes()[i];
      out.append(i + " " + n.getX() + " " + n.getY() + "\n");
    }

    out.append("EDGES " + graph.getUniqueEdges().length + "\n");

    for (int i = 0; i < graph.getUniqueEdges().length; i++) {
      Edge e = graph.getUniqueEdges()[i];
      Node[] edgeEnds = e.getNodes();
      out.append(edgeEnds[0].getId() + " " + edgeEnds[1].getId() + "\n");
    }

    return out.toString();
  }

  public String getIncrementalState() {
    return "";
  }

  /** This game does not need notification at the end of a turn.
   **/
  public void endTurn() { }

  /* Announces that a player joined the game
   */
  public void playerAdded(PlayerToken token) {
    PlayerEvent e = new PlayerEvent();
    e.disqualified = false;
    e.leader = false;
    e.player = token;
    playerBroadcaster.announcePlayerJoined(e);
  }

  /*
   * This starts the simulation, announcing setup, start and end
   * through the game broadcaster.
   */
  public void start() {
    // Announces STARTING UP, then SETUP and MOVE as starts, and runs the whole simulation on the
    // calling thread before END is announced. newGame and setupUI must have been called first.
    nanoUI.setup(graph);
    systemAnalyzer.setup(numMunchers, graph, nanoUI);
    GameEvent setup = new GameEvent();
    setup.context = this;
    setup.currentState = "STARTING UP";
    setup.gameName = getName();
    setup.numberOfPlayers = -1;
    gameBroadcaster.announceSetup(setup);

    GameEvent setup1 = new GameEvent();
    setup1.context = this;
    setup1.currentState = "SETUP";
    setup1.gameName = getName();
    setup1.numberOfPlayers = -1;
    gameBroadcaster.announceStart(setup1);

    GameEvent setup2 = new GameEvent();
    setup2.context = this;
    setup2.currentState = "MOVE";
    setup2.gameName = getName();
    setup2.numberOfPlayers = -1;
    gameBroadcaster.announceStart(setup2);

    Vector validPlayers = new Vector();
    // players must have been set through reorderPlayers before start is called; it is null until
    // then.
    for (int i = 0; i < players.length; i++) {
      validPlayers.add(players[i]);
    }
    System.out.println("Running Simulation");
    systemAnalyzer.runSimulation(validPlayers);
    System.out.println("Ended Running Simulation");

    // finish
    GameEvent end = new GameEvent();
    end.context = this;
    end.currentState = "END";
    end.gameName = getName();
    end.numberOfPlayers = -1;
    gameBroadcaster.announceEnd(end);
    // Human clients and their receptors are dropped after each game, so the next game builds them
    // again through buildHumanClient.
    huClients.clear();
    huReceptors.clear();
  }

  public boolean undoLastMove() {
    return false;
  }

  /**
   * Removes every entry identical to the disqualified token and installs a new array through
   * reorderPlayers, so the existing players array is never changed in place.
   */
  public synchronized void announceDisqualification(PlayerToken disqualified) {
    PlayerEvent e = new PlayerEvent();
    e.disqualified = true;
    e.leader = false;
    e.player = disqualified;
    playerBroadcaster.announcePlayerLeft(e);

    // force remove player from subsequent simulation calculations
    Vector validPlayers = new Vector();
    for (int i = 0; i < players.length; i++) {
      if (players[i] != e.player) {
	validPlayers.add(players[i]);
      }
    }
    
    PlayerToken[] newPlayers = new PlayerToken[validPlayers.size()];
    for (int i = 0; i < validPlayers.size(); i++) {
      newPlayers[i] = (PlayerToken)validPlayers.get(i);
    }
    reorderPlayers(newPlayers);
  }

  public void announcePlayerLeft(PlayerToken gone) {
    PlayerEvent e = new PlayerEvent();
    e.disqualified = false;
    e.leader = false;
    e.player = gone;
    playerBroadcaster.announcePlayerLeft(e);
  }

  public void announcePlayerStatus() { }

  /* Replaces the current players with the given order
   **/
  public void reorderPlayers(PlayerToken[] tokens) {
		
    players = tokens;
  }

  public void setReferee(Referee ref) {
    this.official = ref;
    // setGameBroadcaster must have been called first. The referee is registered as a game listener
    // before SETUP REF is announced, so it receives that event too.
    this.gameBroadcaster.addGameListener(this.official);

    GameEvent setup = new GameEvent();
    setup.context = this;
    setup.currentState = "SETUP REF";
    setup.gameName = getName();
    setup.numberOfPlayers = -1;
    gameBroadcaster.announceSetup(setup);
  }

  public long getMaximumNormalTime() {
    return normalTime;
  }

  public long getMaximumWarningTime() {
    return extraTime;
  }

  public TimeBroadcaster getTimeBroadcaster() {
    return timeBroadcaster;
  }

  public void setGameBroadcaster(GameBroadcaster b) {
    this.gameBroadcaster = b;
  }

  public void setTimeBroadcaster(TimeBroadcaster t) {
    this.timeBroadcaster = t;
  }


  public void setPlayerBroadcaster(PlayerBroadcaster p) {
    this.playerBroadcaster = p;
  }


}
