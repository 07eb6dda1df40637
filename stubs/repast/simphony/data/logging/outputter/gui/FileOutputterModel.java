// Stand-in for the host toolkit's file outputter wizard model, written from this project's callers.
package repast.simphony.data.logging.outputter.gui;

import org.pietschy.wizard.models.MultiPathModel;
import org.pietschy.wizard.models.Path;

import repast.simphony.data.logging.outputter.engine.DefaultFileOutputterDescriptor;

/** A wizard model whose steps edit one file outputter descriptor. */
public class FileOutputterModel extends MultiPathModel {

	protected DefaultFileOutputterDescriptor descriptor;

	public FileOutputterModel(Path firstPath) {
		super(firstPath);
	}

	public DefaultFileOutputterDescriptor getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(DefaultFileOutputterDescriptor descriptor) {
		this.descriptor = descriptor;
	}
}
