/*
 * Logs network changes as text lines to a Writer. It listens both on a NetworkChangeFiring and on
 * each node it records. The main constructor registers the listener and asks the Repast schedule
 * to call update every tick from tick 1, which writes a time-step separator, and finish at the
 * end, which flushes and closes the writer. The node-list constructors then write the current
 * vertices and their out-edges. Each incoming event is dispatched by type to a private writer
 * method.
 */
package edu.midero.sh.soneta.help;

import edu.midero.sh.soneta.core.change.network.NetworkChangeEvent;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiring;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeListener;
import edu.midero.sh.soneta.core.networkchange.collectionsupport.AbstractNetworkFiringNodeCollection;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.network.Edge;

/**
 * Writes basic data changes (see {@link NetworkChangeEvent}) in a network to a
 * given output stream.
 * 
 * 
 * @param <T>
 *            An implementation of {@link NetworkChangeFiringNode} to trace
 */
public class NetworkRecorder<T extends NetworkChangeFiringNode> implements NetworkChangeListener {

	/**
	 * Closed by finish, so the writer handed in is given up to this recorder.
	 */
	private Writer writer;
	private Schedule schedule;

	/**
	 * The schedule invokes update and finish by method name, so renaming either method silently
	 * breaks the separators or the closing of the stream.
	 */
	public NetworkRecorder(Writer writer, NetworkChangeFiring ncf, Schedule schedule) throws IOException {

		ncf.addNetworkListener(this);
		this.writer = writer;
		this.schedule = schedule;

		// Specify simulation steps to write a separation mark
		schedule.scheduleActionBeginning(1, this, "update");
		// Direct to close the file stream
		schedule.scheduleActionAtEnd(this, "finish");
		
	}
	
	public NetworkRecorder(File file, NetworkChangeFiring ncf, Schedule schedule) throws IOException {
		
		this(new FileWriter(file),ncf, schedule);
		
	}

	/**
	 * The list is registered as a NetworkChangeFiring through the main constructor. Each vertex is
	 * then recorded, which also registers this recorder on the vertex. Only out-edges are walked,
	 * so each edge is written once, from its source.
	 */
	public NetworkRecorder(Writer writer, NetworkChangeFiringArrayNodeList<T> fnl, Schedule schedule) throws IOException {

		this(writer, (NetworkChangeFiring) fnl, schedule);

		for (T vertex : fnl) {

			addVertex(vertex);

			for (Object edge : vertex.getOutEdges()) {
				addEdge(edge);
			}

		}

	}

	/**
	 * The autoflush flag only acts on println and format; plain write calls reach the stream when
	 * update or finish flushes.
	 */
	public NetworkRecorder(NetworkChangeFiringArrayNodeList<T> fnl, Schedule schedule) throws IOException {

		// Set writing stream; closing it in finish leaves standard output open
		this(new PrintWriter(System.out, true) {
			public void close() {
				flush();
			}
		}, fnl, schedule);

	}
	
	public NetworkRecorder(File file, AbstractNetworkFiringNodeCollection<T> fnl, Schedule schedule) throws IOException {
		
		this(new FileWriter(file), fnl, schedule);
		
	}


	/**
	 * At tick 3, for example, this writes "------------ Time step 3.0 ------------". The flush
	 * puts each step's lines on the stream before the next step starts. IOExceptions are only
	 * printed.
	 */
	public void update() {

		try {
			writer.write("------------ Time step " + new Double(schedule.getCurrentTime()).toString() + " ------------\n");

			writer.flush();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public void finish() {

		try {
			writer.flush();
			writer.close();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Registering on the node routes that node's own change events to this recorder too. A
	 * non-node subject throws a ClassCastException, which networkChangeEventOccurred does not
	 * catch.
	 */
	private void addVertex(Object vertex) throws IOException {

		if (vertex instanceof NetworkChangeFiringNode) {

			((NetworkChangeFiringNode) vertex).addNetworkListener(this);

			writer.write("Added vertex (" + vertex + ")\n");
		} else {
			throw new ClassCastException("vertex is not of Type NetworkChangeFiringNode");
		}
	}

	/**
	 * Writes each out-edge as |from<->to|. A non-Edge out-edge throws after part of the line has
	 * already been written.
	 */
	private void addVertexInclEdges(Object vertex) throws IOException {

		if (vertex instanceof NetworkChangeFiringNode) {

			((NetworkChangeFiringNode) vertex).addNetworkListener(this);

			writer.write("Added vertex (" + vertex + ")" + " with outgoing edges (");

			for (Object edge : ((NetworkChangeFiringNode) vertex).getOutEdges()) {
				if (edge instanceof Edge)
					writer.write(" |" + ((Edge) edge).getFrom() + "<->" + ((Edge) edge).getTo() + "| ");
				else
					throw new ClassCastException("edge-object is not of Type Edge");
			}

			writer.write(")\n");
		} else {
			throw new ClassCastException("vertex is not of Type NetworkChangeFiringNode");
		}

	}

	private void removeVertex(Object vertex) throws IOException {

		if (vertex instanceof NetworkChangeFiringNode) {

			writer.write("Removed vertex (" + vertex + ")\n");
		} else {
			throw new ClassCastException("vertex is not of Type NetworkChangeFiringNode");
		}
	}

	private void addEdge(Object edge) throws IOException {

		if (edge instanceof Edge) {
			writer.write("Added edge from " + ((Edge) edge).getFrom() + " to " + ((Edge) edge).getTo() + " (" + edge + ")\n");
		} else {
			throw new ClassCastException("edge-object is not of Type Edge");
		}

	}

	private void removeEdge(Object edge) throws IOException {

		if (edge instanceof Edge) {
			writer.write("Removed edge from " + ((Edge) edge).getFrom() + " to " + ((Edge) edge).getTo() + " (" + edge + ")\n");
		} else {
			throw new ClassCastException("edge-object is not of Type Edge");
		}
	}

	/**
	 * Each handled type returns after writing one entry, and unknown types are ignored. Only
	 * IOException is caught here, so a ClassCastException from a wrong subject type reaches the
	 * code that fired the event.
	 */
	@Override
	public void networkChangeEventOccurred(NetworkChangeEvent nce) {

		try {

			switch (nce.getType()) {
			case NODE_ADDED:
				addVertex(nce.getSubject());
				return;
			case NODEINCLEDGES_ADDED:
				addVertexInclEdges(nce.getSubject());
				return;
			case NODE_REMOVED:
				removeVertex(nce.getSubject());
				return;
			case EDGE_ADDED:
				addEdge(nce.getSubject());
				return;
			case EDGE_REMOVED:
				removeEdge(nce.getSubject());
				return;
			case ALL_EDGES_REMOVED:
				removeAllEdges(nce.getSubject());
				return;
			case ALL_OUT_EDGES_REMOVED:
				removeAllOutEdges(nce.getSubject());
				return;
			case ALL_IN_EDGES_REMOVED:
				removeAllInEdges(nce.getSubject());
				return;
			default:
				return;
			}
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	private void removeAllEdges(Object vertex) throws IOException {

		writer.write("Removed all edges\n");

	}

	private void removeAllOutEdges(Object vertex) throws IOException {

		writer.write("Removed all outgoing edges\n");

	}

	private void removeAllInEdges(Object vertex) throws IOException {

		writer.write("Removed all incoming edges\n");

	}

}
