/*
 * Collects the settings for the game's graph and builds the graph on demand. setup fills the
 * fields from given values, and Browse fills the file field and switches the choice to the file
 * type. generateGraph validates only the fields the chosen type uses, then builds or reads the
 * graph that getGraph returns. A failure leaves the previous graph in place and explains itself in
 * the message line or the field's own error.
 */
package melvolix.ui;

import heurgame.ui.builder.ComponentOrientedBuilder;
import heurgame.ui.form.BoundedIntegerValidator;
import heurgame.ui.form.ValidatingInputField;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.io.IOException;

import melvolix.graph.Graph;
import melvolix.graph.GraphFactory;

/**
 * The choice of the game's graph: a whole grid (0), a partial grid with a percentage of its edges
 * removed at random (1), or a graph file (2).
 */
public class GraphGeneration extends Panel {
	private Choice type = new Choice();
	private ValidatingInputField width = new ValidatingInputField("20", new BoundedIntegerValidator(1, false));
	private ValidatingInputField height = new ValidatingInputField("10", new BoundedIntegerValidator(1, false));
	/**
	 * The percentage field is checked only for a partial grid.
	 */
	private ValidatingInputField percent = new ValidatingInputField("40", new BoundedIntegerValidator(100, true));
	private TextField file = new TextField(20);
	private Label message = new Label();
	/**
	 * null until the first successful generateGraph; a later failure keeps the graph from the last
	 * success.
	 */
	private Graph graph;
	
	public GraphGeneration(ComponentOrientedBuilder builder) {
		super(new BorderLayout());
		type.add("Whole grid");
		type.add("Partial grid");
		type.add("Graph file");
		Panel fields = new Panel(new GridLayout(0, 2));
		fields.add(new Label("Graph"));
		fields.add(type);
		fields.add(new Label("Width"));
		fields.add(width);
		fields.add(new Label("Height"));
		fields.add(height);
		fields.add(new Label("Edges removed (%)"));
		fields.add(percent);
		fields.add(new Label("Graph file"));
		Panel filePanel = new Panel(new BorderLayout());
		filePanel.add(file, BorderLayout.CENTER);
		filePanel.add(builder.getComponent(builder.buildAction("Browse", new Runnable() {
			public void run() {
				Component owner = GraphGeneration.this;
				while(owner != null && !(owner instanceof Frame)) owner = owner.getParent();
				FileDialog chooser = new FileDialog((Frame)owner, "Graph file", FileDialog.LOAD);
				chooser.show();
				if(chooser.getFile() != null) {
					file.setText(new File(chooser.getDirectory(), chooser.getFile()).getPath());
					// Picking a file also selects the file type, so the next generateGraph reads
					// it.
					type.select(2);
				}
			}
		})), BorderLayout.EAST);
		fields.add(filePanel);
		add(fields, BorderLayout.CENTER);
		add(message, BorderLayout.SOUTH);
	}
	
	/**
	 * productType uses the choice's indexes 0 to 2; nothing is built until generateGraph.
	 */
	public void setup(int productType, int w, int h, int percentRemoved, String fileName) {
		type.select(productType);
		width.setText("" + w);
		height.setText("" + h);
		percent.setText("" + percentRemoved);
		file.setText(fileName);
	}
	
	/**
	 * Checks the fields the chosen type needs and builds a new graph; else shows the reason and
	 * returns false.
	 */
	public boolean generateGraph() {
		// An old message is cleared so it does not outlive a new attempt.
		message.setText("");
		if(getProductType() == 2) {
			try {
				graph = GraphFactory.readGraph(file.getText());
				return true;
			} catch(IOException e) {
				// readGraph's reason, with its line number, is shown as it is.
				message.setText("Graph file refused: " + e.getMessage());
				return false;
			}
		}
		ValidatingInputField[] needed = {width, height, percent};
		// The fields are checked in the array's order and the first failure stops the check. A
		// partial grid checks all three fields, any other type only width and height, so a bad
		// percentage does not block a whole grid.
		for(int i=0;i<(getProductType() == 1 ? 3 : 2);i++) {
			if(!needed[i].performValidation()) {
				needed[i].displayError();
				return false;
			}
		}
		// Parsing comes after the fields have passed validation.
		int w = Integer.parseInt(width.getText());
		int h = Integer.parseInt(height.getText());
		if(getProductType() == 0)
			graph = GraphFactory.buildGrid(w, h);
		else
			graph = GraphFactory.buildPartialGrid(w, h, Integer.parseInt(percent.getText()));
		return true;
	}
	
	public Graph getGraph() {
		return graph;
	}
	
	public int getProductType() {
		return type.getSelectedIndex();
	}
}
