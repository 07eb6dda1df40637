// Stand-in for the host toolkit's file outputter descriptor, written from this project's callers.
package repast.simphony.data.logging.outputter.engine;

/** Where and how a data set is written: file name, delimiter, header, append, time in the name. */
public class DefaultFileOutputterDescriptor {

	protected String fileName = "ModelOutput.txt";

	protected String delimiter = ",";

	protected boolean appendToFile, insertTimeToFileName, writeHeader = true;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public boolean isAppendToFile() {
		return appendToFile;
	}

	public void setAppendToFile(boolean appendToFile) {
		this.appendToFile = appendToFile;
	}

	public boolean isInsertTimeToFileName() {
		return insertTimeToFileName;
	}

	public void setInsertTimeToFileName(boolean insertTimeToFileName) {
		this.insertTimeToFileName = insertTimeToFileName;
	}

	public boolean isWriteHeader() {
		return writeHeader;
	}

	public void setWriteHeader(boolean writeHeader) {
		this.writeHeader = writeHeader;
	}
}
