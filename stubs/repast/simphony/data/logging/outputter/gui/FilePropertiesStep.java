// Stand-in for the host toolkit's file properties wizard step, written from this project's callers.
package repast.simphony.data.logging.outputter.gui;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.pietschy.wizard.InvalidStateException;
import org.pietschy.wizard.PanelWizardStep;
import org.pietschy.wizard.WizardModel;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import repast.simphony.data.logging.outputter.engine.DefaultFileOutputterDescriptor;

/**
 * Edits the file name, delimiter, append, time-in-name and header settings of the model's
 * descriptor. The form has five columns and eleven rows; subclasses append rows below.
 */
public class FilePropertiesStep extends PanelWizardStep {

	protected FileOutputterModel model;

	protected JTextField fileNameField = new JTextField(), delimiterField = new JTextField();

	protected JCheckBox appendBox = new JCheckBox("Append to File"),
			insertTimeBox = new JCheckBox("Insert Current Time into File Name"),
			headerBox = new JCheckBox("Write Header");

	public FilePropertiesStep() {
		super("File Properties", "Where and how the data is written");
		setLayout(new FormLayout("default, 3dlu, default:grow, 3dlu, default",
				"default, 3dlu, default, 3dlu, default, 3dlu, default, 3dlu, default, 3dlu, default"));
		CellConstraints cc = new CellConstraints();
		add(DefaultComponentFactory.getInstance().createSeparator("File Properties"), cc.xywh(1, 1, 5, 1));
		add(new JLabel("File Name"), cc.xy(1, 3));
		add(fileNameField, cc.xywh(3, 3, 3, 1));
		add(new JLabel("Delimiter"), cc.xy(1, 5));
		add(delimiterField, cc.xywh(3, 5, 3, 1));
		add(appendBox, cc.xywh(1, 7, 5, 1));
		add(insertTimeBox, cc.xywh(1, 9, 5, 1));
		add(headerBox, cc.xywh(1, 11, 5, 1));
	}

	@Override
	public void init(WizardModel wizardModel) {
		model = (FileOutputterModel) wizardModel;
		setComplete(true);
	}

	@Override
	public void prepare() {
		DefaultFileOutputterDescriptor descriptor = model.getDescriptor();
		fileNameField.setText(descriptor.getFileName());
		delimiterField.setText(descriptor.getDelimiter());
		appendBox.setSelected(descriptor.isAppendToFile());
		insertTimeBox.setSelected(descriptor.isInsertTimeToFileName());
		headerBox.setSelected(descriptor.isWriteHeader());
	}

	@Override
	public void applyState() throws InvalidStateException {
		DefaultFileOutputterDescriptor descriptor = model.getDescriptor();
		descriptor.setFileName(fileNameField.getText());
		descriptor.setDelimiter(delimiterField.getText());
		descriptor.setAppendToFile(appendBox.isSelected());
		descriptor.setInsertTimeToFileName(insertTimeBox.isSelected());
		descriptor.setWriteHeader(headerBox.isSelected());
	}
}
