package melvolix;

import heurgame.GameEntry;
import heurgame.GameServer;
import heurgame.event.GameBroadcaster;
import heurgame.event.PlayerBroadcaster;
import heurgame.event.TimeBroadcaster;
import heurgame.ui.EstimatedTime;
import heurgame.ui.GraphicalLogInterface;
import heurgame.ui.PlayerColors;
import heurgame.ui.ScoreBoard;
import heurgame.ui.builder.AWTInterfaceBuilder;
import heurgame.ui.builder.ComponentOrientedBuilder;
import heurgame.ui.builder.InterfaceBuilder;
import heurgame.ui.builder.InterfaceDirector;
import heurgame.ui.builder.MutableTextWrapper;
import heurgame.ui.builder.SwingInterfaceBuilder;
import heurgame.ui.builder.ZeroLayoutBuilder;
import heurgame.ui.form.BoundedIntegerValidator;
import heurgame.ui.form.ValidatingInputField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import melvolix.graph.Graph;
import melvolix.ui.GraphEditor;
import melvolix.ui.GraphGeneration;
import melvolix.ui.NanoSimulation;
import melvolix.ui.SimulationStatus;

/** During the initialization and main entry of the game, we must coordinate
 ** how the user interface is rendered. This is done by using a simple builder
 ** that can be substituted to do the actual work.
 **/
public class NanoEntry extends GameEntry implements InterfaceDirector {
  // defaults
  private int port = 20000;
  private String hostname = "127.0.0.1";
  /**
   * Two minutes in milliseconds, the same as the "120" seconds default of the time field.
   */
  private long gameTime = 2 * 60 * 1000;

  // simple cache of instance
  private static GameEntry me;

  // interfaces to work with (builder will create)
  private ComponentOrientedBuilder aBuilder;
  private InterfaceBuilder iBuilder;

  // flags
  private boolean sandboxed = false;

  // interfaces
  private int mainHandle;
  private int welcomeHandle;

  // objects to keep eye on
  private GameServer gameServer;
  private NanoRef official;
  private ScoreBoard scoreBoard;
  private NanoGame game;

  // interface components
  private int botNumberHandle;
  private int timeHandle;
  private int graphGenerationHandle;

  // for replays/simulations
  private boolean inReplay;
  private int replayFasterAction;
  private int replaySlowerAction;

  public NanoEntry() {
  }

  /* Graphical starter for applet
   */
  public void startGameApplet() {
    sandboxed = true;

    // choose the builder from the applet parameter
    String useSwing = getParameter("builder");

    // A missing parameter, or any value other than "swing" in any case, selects the AWT builder.
    if (useSwing == null) {
      aBuilder = new AWTInterfaceBuilder(this);
    } else if (useSwing.equalsIgnoreCase("swing")) {
      aBuilder = new SwingInterfaceBuilder(this);
    } else {
      aBuilder = new AWTInterfaceBuilder(this);
    }

    iBuilder = aBuilder;

    // clear/initialize base
    removeAll();
    setLayout(new BorderLayout());

    // construct a button that starts the game
    int buttonHandle = aBuilder.buildAction("Start Melvolix", new Runnable() {
      public void run() {
	// Stays disabled until onEnd enables it again, so the button cannot start a second game while
	// one is set up or running.
	NanoEntry.this.setEnabled(false);

	// The first press builds the whole interface, which also starts the server. Later presses only
	// start another thread on the existing server and show the welcome screen again.
	if (NanoEntry.this.gameServer == null) {
	  NanoEntry.this.iBuilder.restrictApplet(true);
	  NanoEntry.this.initInterface();
	} else {
	  Thread sThread = new Thread(NanoEntry.this.gameServer);
	  sThread.start();
	  
	  Frame wFrame = NanoEntry.this.aBuilder.getScreen(NanoEntry.this.welcomeHandle);
	  wFrame.show();
	}
      }
    }, false);
    add(aBuilder.getComponent(buttonHandle));
  }

  /* Graphical starter for application
   */
  public void startGame(String[] params) {
    sandboxed = false;
    aBuilder = new AWTInterfaceBuilder(this);
    initInterface();
  }
    
  /* This initializes all the interface components and then starts
   * an application instance.
   */
  public void initInterface() {
    // The application path sets only aBuilder, so iBuilder must be aliased here before any screen
    // is built.
    iBuilder = aBuilder;
    iBuilder.restrictApplet(sandboxed);

    // construct a game
    game = new NanoGame();

    // create listeners for same
    TimeBroadcaster timeBroadcaster = new TimeBroadcaster();
    EstimatedTime estimatedTime = new EstimatedTime();
    timeBroadcaster.addTimeListener(estimatedTime);
    game.setTimeBroadcaster(timeBroadcaster);
		
    GameBroadcaster gameBroadcaster = new GameBroadcaster();
    game.setGameBroadcaster(gameBroadcaster);

    PlayerBroadcaster playerBroadcaster = new PlayerBroadcaster();
    game.setPlayerBroadcaster(playerBroadcaster);

    gameBroadcaster.addGameListener(estimatedTime);

    // construct an appropriate referee
    official = new NanoRef();
    // Timing before any options are read: 120000 ms normal time and a quarter of that, 30000 ms,
    // extra. onStart replaces this with the entered time and a tenth.
    game.setupTime(gameTime, gameTime / 4);
    game.setReferee(official);

    // and a server that wraps the referee
    gameServer = new GameServer(hostname, port, game, official);

    // we need an registrar of the players and colors
    PlayerColors picasso = new PlayerColors();

    // make it run
    Thread sThread = new Thread(gameServer);
    sThread.start();
    
    // construct main screen
    mainHandle = iBuilder.buildMainScreen(game.getName(), loadJarImage("melvolix/img/nano-icon.jpg"));

    // construct the default welcome screen
    welcomeHandle = iBuilder.buildWelcomeScreen(playerBroadcaster);

    // create framework for display
    scoreBoard = new ScoreBoard(picasso, false);
    playerBroadcaster.addPlayerListener(scoreBoard);
    gameBroadcaster.addGameListener(scoreBoard);

    NanoSimulation ns = new NanoSimulation(picasso, playerBroadcaster);

    // make live status interface for simulation
    int statusHandle = aBuilder.buildTextDisplay("");
    MutableTextWrapper statusDisplay = new MutableTextWrapper(aBuilder.getComponent(statusHandle));
    SimulationStatus simStatus = new SimulationStatus(statusDisplay);
    ns.setFrameListener(simStatus);

    // give NanoGame reference to visual layout
    game.setupUI(ns, aBuilder);

    // the color registry is added as the last player listener
    playerBroadcaster.addPlayerListener(picasso);

    // make the melvolix layout for the game
    ZeroLayoutBuilder ezBuild = new ZeroLayoutBuilder(aBuilder);
    ezBuild.startRegion(mainHandle);
    ezBuild.setMainRegion(aBuilder.buildWrappedComponent(ns));
    ezBuild.setRightRegion(aBuilder.buildWrappedComponent(scoreBoard));

    // and the actions for the simulation
    int newGameAction = aBuilder.buildAction("New Game", new Runnable() {
      public void run() {
	NanoEntry.this.onEnd();		
	NanoEntry.this.aBuilder.getScreen(NanoEntry.this.mainHandle).hide();
	NanoEntry.this.aBuilder.getScreen(NanoEntry.this.welcomeHandle).show();
      }
    });

    inReplay = false;


    // set up the log window
    GraphicalLogInterface.instance().composeLogWindow(aBuilder);


    // speed up the replay
    replayFasterAction = aBuilder.buildAction("Faster", new Runnable() {
      public void run() {
	// When increaseSpeed reports it could not go further, this button is disabled. The other
	// button is always enabled again, since the speed can now be lowered.
	boolean didwork = ns.increaseSpeed();
	
	if (!didwork) {
	  NanoEntry.this.aBuilder.getComponent(replayFasterAction).setEnabled(false);
	}
	NanoEntry.this.aBuilder.getComponent(replaySlowerAction).setEnabled(true);
      }
    }, false);
    
    // slow down the replay
    replaySlowerAction = aBuilder.buildAction("Slower", new Runnable() {
      public void run() {
	// Mirror of the handler above: a failed decreaseSpeed disables this button, and the other one
	// is enabled again.
	boolean didwork = ns.decreaseSpeed();
	
	if (!didwork) {
	  NanoEntry.this.aBuilder.getComponent(replaySlowerAction).setEnabled(false);
	}
	NanoEntry.this.aBuilder.getComponent(replayFasterAction).setEnabled(true);
      }
    }, false);

    // automatically replay
    int replayAction = aBuilder.buildAction("Replay", new Runnable() {
      public void run() {
	// Presses are ignored while a replay is running. The speed buttons are usable only around
	// play() and are disabled afterwards; onStart enables them again for the next game.
	if (inReplay) return;
	Component slower = aBuilder.getComponent(replaySlowerAction);
	Component faster = aBuilder.getComponent(replayFasterAction);
	slower.setEnabled(true);
	faster.setEnabled(true);
	inReplay = true;
	// Every replay restarts at speed 4, whatever the buttons last set.
	ns.setSimulationSpeed(4D);
	ns.play();
	slower.setEnabled(false);
	faster.setEnabled(false);
	inReplay = false;
      }
    }, false);

    int logAction = aBuilder.buildAction("Log", new Runnable() {
      public void run() {
	GraphicalLogInterface.getLogWindow().show();
      }
    });
      
    ezBuild.addToCommands(newGameAction);
    ezBuild.addToCommands(replayFasterAction);
    ezBuild.addToCommands(replayAction);
    ezBuild.addToCommands(replaySlowerAction);
    ezBuild.addToCommands(logAction);
    ezBuild.addToStatus(aBuilder.buildWrappedComponent(estimatedTime.getEstimatedTime()));
    ezBuild.addToStatus(statusHandle);

    ezBuild.finishRegion(mainHandle);

    aBuilder.getScreen(welcomeHandle).show();

    // default settings for graph generation
    GraphGeneration graphGen = (GraphGeneration)aBuilder.getComponent(graphGenerationHandle);
    graphGen.setup(0, 20, 10, 40, "(unspecified)");
  }

  public GameServer getServer() {
    return this.gameServer;
  }

  /* Make a console for configuring games 
   */
  public Container getGameOptionsInterface() {
    // region holding all options
    int optionsHandle = iBuilder.buildRegion("options");
    // sub-regions
    int botOptions = iBuilder.buildRegion("bot options");
    int timeOptions = iBuilder.buildRegion("time options");
    int bundledOptions = iBuilder.buildRegion("Bundled options");
		
    // make a bunch of composites from simple components
		
    timeHandle = iBuilder.buildWrappedComponent(
      new ValidatingInputField("120", new BoundedIntegerValidator(10, false)));

    GraphGeneration graphGen = new GraphGeneration(aBuilder);
    graphGenerationHandle = aBuilder.buildWrappedComponent(graphGen);

    int editGraph = aBuilder.buildAction("Graph Editor", new Runnable() {    
      public void run() {
	GraphEditor editor = new GraphEditor(aBuilder.getScreen(NanoEntry.this.welcomeHandle), aBuilder);
	editor.show();
      }
    });

    // ok, different input widgets for all of the different options
    botNumberHandle = iBuilder.buildWrappedComponent(
      new ValidatingInputField("2", new BoundedIntegerValidator(1, false)));

    ZeroLayoutBuilder zBuilder = new ZeroLayoutBuilder(aBuilder);

    // bot number
    zBuilder.startRegion(botOptions);
    zBuilder.setLeftRegion(iBuilder.buildTextDisplay("Melvolix Per Player (1+)"));
    zBuilder.setMainRegion(botNumberHandle);
    zBuilder.finishRegion(botOptions);

    // time number
    zBuilder.startRegion(timeOptions);
    zBuilder.setLeftRegion(iBuilder.buildTextDisplay("Time Per Player (10+ seconds)"));
    zBuilder.setMainRegion(timeHandle);
    zBuilder.finishRegion(timeOptions);

    // put bot and time together
    zBuilder.startRegion(bundledOptions);
    zBuilder.setTopRegion(botOptions);
    zBuilder.setBottomRegion(timeOptions);
    zBuilder.finishRegion(bundledOptions);

    // bundle up bot/time with graph
    zBuilder.startRegion(optionsHandle);
    zBuilder.setTopRegion(bundledOptions);
    zBuilder.setMainRegion(graphGenerationHandle);

    // enable editor if unrestricted
    SecurityManager s = System.getSecurityManager();
    boolean canSave = true;
    if (s != null) {
      try {
	s.checkWrite("./foo.graph");
      } catch (SecurityException e) {
	canSave = false;
      }
    }
    if (canSave) {
      zBuilder.setBottomRegion(editGraph);
    }
    zBuilder.finishRegion(optionsHandle);
		
    return (Container)aBuilder.getComponent(optionsHandle);
  }
	
  public void onStart() {
    // erase old log
    GraphicalLogInterface.instance().clearLog();

    int bots = 2;
    GraphGeneration graphGeneration = (GraphGeneration)aBuilder.getComponent(graphGenerationHandle);
		
    // Graph, bot count and time are checked in this order. Any failure returns before the timing,
    // score board or windows are touched.
    if (! graphGeneration.generateGraph()) {
      // errors managed internally
      return;
    }

    ValidatingInputField b = (ValidatingInputField)aBuilder.getComponent(botNumberHandle);
    if (! b.performValidation()) {
      b.displayError();
      return;
    }
    ValidatingInputField t = (ValidatingInputField)aBuilder.getComponent(timeHandle);
    if (! t.performValidation()) {
      t.displayError();
      return;
    }
	
		
    Graph graph = graphGeneration.getGraph();

    bots = Integer.parseInt(b.getText());

    // now, lets setup the timing
    gameTime = 1000 * Integer.parseInt(t.getText());
    game.setupTime(gameTime, gameTime / 10);

    // handle display stuff
    scoreBoard.clear();

    // manage the simulation frame controled by our replay menu actions
    Component slower = aBuilder.getComponent(replaySlowerAction);
    Component faster = aBuilder.getComponent(replayFasterAction);
    slower.setEnabled(true);
    faster.setEnabled(true);

    Frame f = aBuilder.getScreen(mainHandle);

    // The window grows in whole multiples of the graph size, both sides together so the aspect
    // ratio holds, until either side reaches the screen size less 150. With a 1280x1024 screen and
    // a 200x150 graph the limits are 1130x874. The loop stops at 1200x900, and the step back below
    // leaves 1000x750.
    int swidth = f.getToolkit().getScreenSize().width - 150;
    int sheight = f.getToolkit().getScreenSize().height - 150;

    int gwidth = graph.getWidth();
    int gheight = graph.getHeight();
    while ( (gwidth < swidth) && (gheight < sheight)) {
      gwidth += graph.getWidth();
      gheight += graph.getHeight();
    }

    // fallen off edge of screen, backup
    gwidth -= graph.getWidth();
    gheight -= graph.getHeight();

    aBuilder.getScreen(welcomeHandle).hide();
    f.setSize(gwidth, gheight);

    f.show();

    // A product type of 0 selects the whole-grid game.
    game.newGame(bots, graph, graphGeneration.getProductType() == 0);

    // Runs the whole simulation on this thread and returns only after the end of the game has been
    // announced.
    game.start();
  }
	
  public void onEnd() {
    // reject remaining players
    official.rejectAllPlayers("Game Over");
		
    scoreBoard.clear();

    setEnabled(true);
  }
	
  public void onExit(int s) { 
    // In an applet the process is left running; only the application path calls System.exit.
    if (! sandboxed) {
      System.out.println("Exit"); 
      System.exit(s); 
    }
  }
	
  public static GameEntry instance() {
    if (me == null) me = new NanoEntry();
    return me;
  }

  public static void main(String[] args) {
    NanoEntry.instance().startGame(args);
  }	
}
