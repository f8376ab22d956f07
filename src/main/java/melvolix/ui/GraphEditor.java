/*
 * Shows a modeless window in which the user edits a graph with a GraphEditPanel and rebuilds the
 * grid from the width and height fields. Saving goes through a file chooser. save writes the
 * chosen edges with GraphFactory.writeGraph and reports every outcome in the message line under
 * the controls.
 */
package melvolix.ui;

import heurgame.ui.builder.ComponentOrientedBuilder;
import heurgame.ui.form.BoundedIntegerValidator;
import heurgame.ui.form.ValidatingInputField;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import melvolix.graph.Graph;
import melvolix.graph.GraphFactory;

/**
 * Edits a graph on a grid and saves it as a graph file, which the graph-file choice can play.
 */
public class GraphEditor extends Dialog {
	GraphEditPanel panel = new GraphEditPanel();
	private ValidatingInputField width = new ValidatingInputField("10", new BoundedIntegerValidator(1, false));
	private ValidatingInputField height = new ValidatingInputField("10", new BoundedIntegerValidator(1, false));
	private Label message = new Label("Click the middle of a grid edge to add or remove it.");
	
	public GraphEditor(final Frame owner, ComponentOrientedBuilder builder) {
		// false makes the dialog modeless, so the owner window stays usable while editing.
		super(owner, "Graph Editor", false);
		// The panel's size is set before pack, so the dialog is laid out around it.
		panel.setSize(500, 350);
		add(panel, BorderLayout.CENTER);
		
		Panel controls = new Panel();
		controls.add(new Label("Width"));
		controls.add(width);
		controls.add(new Label("Height"));
		controls.add(height);
		controls.add(builder.getComponent(builder.buildAction("New Grid", new Runnable() {
			public void run() {
				// Only the first invalid field shows its error. A new grid is made only when both
				// fields are valid, and it drops every chosen edge.
				if(!width.performValidation()) {
					width.displayError();
				} else if(!height.performValidation()) {
					height.displayError();
				} else {
					panel.setGridSize(Integer.parseInt(width.getText()), Integer.parseInt(height.getText()));
				}
			}
		})));
		controls.add(builder.getComponent(builder.buildAction("Save", new Runnable() {
			public void run() {
				FileDialog chooser = new FileDialog(owner, "Save graph", FileDialog.SAVE);
				chooser.show();
				// getFile is null when the user cancels the chooser, so nothing is written.
				if(chooser.getFile() != null)
					save(new File(chooser.getDirectory(), chooser.getFile()).getPath());
			}
		})));
		Panel bottom = new Panel(new BorderLayout());
		bottom.add(controls, BorderLayout.CENTER);
		bottom.add(message, BorderLayout.SOUTH);
		add(bottom, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
	}
	
	/**
	 * Writes the chosen edges as a graph file. An empty graph is refused.
	 */
	boolean save(String fileName) {
		Graph graph = panel.getGraph();
		// An empty edge list is refused before any file is opened, so no empty graph file is
		// written.
		if(graph.getUniqueEdges().length == 0) {
			message.setText("The graph is empty: add an edge before saving.");
			return false;
		}
		try {
			GraphFactory.writeGraph(graph, fileName);
		} catch(IOException e) {
			// The exception's own message is shown, such as writeGraph's "could not write" with
			// the file name.
			message.setText("Could not save: " + e.getMessage());
			return false;
		}
		message.setText("Saved " + fileName);
		return true;
	}
}
