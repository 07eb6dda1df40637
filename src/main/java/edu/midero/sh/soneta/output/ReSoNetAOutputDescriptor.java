package edu.midero.sh.soneta.output;

import repast.simphony.data.logging.outputter.engine.DefaultFileOutputterDescriptor;

/**
 * The controlled flow to parameterize to output of a network. This descriptor
 * is for the csv-outputter and should be changed if other output methods are
 * implemented to fit the other output formats
 */
public class ReSoNetAOutputDescriptor extends DefaultFileOutputterDescriptor {
	/** The maximal number of digests behind the comma included */
	protected int maxFractionDigests = 3;
	/** The maximal number of digests in front of the comma included*/
	protected int maxIntegerDigests = -1;
	/** The comment that is used in header comment section of the csv-file */
	protected String headerComment = "";
	/** The format the date is presented on in the csv-file */
	protected String dateFormat = "yyyy-MM-dd-HH-mm-ss";

	/** The way row are handled. With each line one agent or for every agent one
	 *  row */
	protected int rowMode = ROW_PER_AGENT;
	
	/// Flags for configuring the desired row mode
	/** The agents are printed behind each other and are a extra row */
	public static final int ROW_PER_AGENT = 1;
	/** A big row that contains each information for every agent */
	public static final int APPEND_AGENTS = 2; 
	
	/** The name of the method with which row prefixes will be retrieved.  This
	 * method must reside on a prefix provider object. */
	protected String idMethod = "";

	/** The provider for the description string for each agent. */
	protected Object descriptionProvider;

	/** The method of the object 'descriptionProvider' that provides the
	 * description of an entity. */
	protected String descriptionMethod;
	
	public int getMaxFractionDigists() {
		return this.maxFractionDigests;
	}

	/**
	 * Unlike the integer digits, any value is accepted here, including zero and negatives.
	 */
	public void setMaxFractionDigists(int maxFractionDigists) {
		this.maxFractionDigests = maxFractionDigists;
	}

	public int getMaxIntegerDigists() {
		return this.maxIntegerDigests;
	}

	/**
	 * Zero is the only rejected value. Negatives, such as the default -1, are stored as given.
	 */
	public void setMaxIntegerDigists(int maxIntegerDigists) {
		if (maxIntegerDigists == 0) {
			throw new IllegalArgumentException("MaxIntegerDigists may not be 0!");
		} else {
			this.maxIntegerDigests = maxIntegerDigists;
		}
	}

	public String getHeaderComment() {
		return this.headerComment;
	}

	public void setHeaderComment(String headerComment) {
		this.headerComment = headerComment;
	}

	public String getDateFormat() {
		return this.dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public int getRowMode() {
		return rowMode;
	}

	/**
	 * The value is stored without checking it against ROW_PER_AGENT or APPEND_AGENTS.
	 */
	public void setRowMode(int rowMode) {
		this.rowMode = rowMode;
	}

	public String getIdMethod() {
		return idMethod;
	}

	/**
	 * Only the method name is stored. Whether such a method exists is not checked here.
	 */
	public void setIdMethod(String idMethod) {
		this.idMethod = idMethod;
	}

	public Object getDescriptionProvider() {
		return descriptionProvider;
	}

	/**
	 * The provider and descriptionMethod are set independently. Neither setter checks that the
	 * other one matches.
	 */
	public void setDescriptionProvider(Object descriptionProvider) {
		this.descriptionProvider = descriptionProvider;
	}

	public String getDescriptionMethod() {
		return descriptionMethod;
	}

	public void setDescriptionMethod(String descriptionMethod) {
		this.descriptionMethod = descriptionMethod;
	}
}
