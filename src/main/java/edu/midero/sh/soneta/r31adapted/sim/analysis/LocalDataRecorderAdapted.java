package edu.midero.sh.soneta.r31adapted.sim.analysis;

import edu.midero.sh.soneta.help.ReSoNetAUtilities;
import edu.midero.sh.soneta.output.ReSoNetAOutputDescriptor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uchicago.src.sim.analysis.DataSource;
import uchicago.src.sim.engine.SimModel;

/**
 * Records its data sources at each call of {@link #record()} and writes the rows, as delimited
 * text, to the file the output descriptor names. Each row starts with the tick of the model's
 * schedule. Without agents every record is one row of the {@link DataSource}s (one set of columns
 * per agent); with agents set, every record is one row per agent of the {@link AgentDataSource}s.
 */
public class LocalDataRecorderAdapted {

	protected SimModel model;

	protected ReSoNetAOutputDescriptor descriptor;

	protected String delimeter = ",";

	/** The start of the recording, inserted into the file name when the descriptor asks. */
	protected Date startTime = new Date();

	protected Iterable<?> agents;

	protected List<String> names = new ArrayList<String>();

	/** {@link DataSource}s or {@link AgentDataSource}s, in column order. */
	protected List<Object> sources = new ArrayList<Object>();

	/** Rows recorded and not yet written. */
	protected List<List<Object>> rows = new ArrayList<List<Object>>();

	/** After the first write, later writes append their rows without a header. */
	protected boolean written;

	public LocalDataRecorderAdapted(SimModel model, ReSoNetAOutputDescriptor descriptor) {
		this.model = model;
		this.descriptor = descriptor;
	}

	public void setDelimeter(String delimeter) {
		this.delimeter = delimeter;
	}

	/** The agents each record writes one row for; it is iterated anew at every record. */
	public void setAgents(Iterable<?> agents) {
		this.agents = agents;
	}

	public void addObjectDataSource(String name, DataSource source) {
		names.add(name);
		sources.add(source);
	}

	public void addObjectAgentDataSource(String name, AgentDataSource source) {
		names.add(name);
		sources.add(source);
	}

	public void record() {
		double tick = model.getSchedule().getCurrentTime();
		if (agents == null) {
			rows.add(row(tick, null));
		} else {
			for (Object agent : agents)
				rows.add(row(tick, agent));
		}
	}

	private List<Object> row(double tick, Object agent) {
		List<Object> row = new ArrayList<Object>();
		row.add(tick);
		for (Object source : sources)
			row.add(source instanceof DataSource ? ((DataSource) source).execute()
					: ((AgentDataSource) source).execute(agent));
		return row;
	}

	/**
	 * Writes the rows recorded since the last write. The first write creates or, when the
	 * descriptor says so, appends to the file, and starts with the header: the header comment, the
	 * description the description provider's method returns, and the column names.
	 */
	public void write() {
		String name = descriptor.getFileName();
		if (descriptor.isInsertTimeToFileName()) {
			int dot = name.lastIndexOf('.');
			if (dot <= name.lastIndexOf(File.separatorChar))
				dot = name.length();
			name = name.substring(0, dot) + new SimpleDateFormat(descriptor.getDateFormat()).format(startTime)
					+ name.substring(dot);
		}
		try (PrintWriter out = new PrintWriter(new FileWriter(name, written || descriptor.isAppendToFile()))) {
			if (!written && descriptor.isWriteHeader()) {
				if (descriptor.getHeaderComment().length() > 0)
					out.println(descriptor.getHeaderComment());
				Object provider = descriptor.getDescriptionProvider();
				if (provider != null && descriptor.getDescriptionMethod() != null)
					try {
						out.println(provider.getClass().getMethod(descriptor.getDescriptionMethod()).invoke(provider));
					} catch (ReflectiveOperationException e) {
						ReSoNetAUtilities.error("The description of " + name + " could not be read", e);
					}
				List<Object> header = new ArrayList<Object>(names);
				header.add(0, "tick");
				out.println(line(header));
			}
			for (List<Object> row : rows)
				out.println(line(row));
			rows.clear();
			written = true;
		} catch (IOException e) {
			ReSoNetAUtilities.error("The data could not be written to " + name, e);
		}
	}

	/** Rows recorded before a column was added get empty cells for it. */
	private String line(List<Object> values) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i <= names.size(); i++) {
			Object value = i < values.size() ? values.get(i) : null;
			line.append(i > 0 ? delimeter : "").append(value == null ? "" : value);
		}
		return line.toString();
	}
}
