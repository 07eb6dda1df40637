/*
 * Adds three output settings to the file-properties wizard step: a checkbox choosing one row per
 * agent or one column per agent, a field naming the ID method, and a header-comment area. All
 * three are bound to a ReSoNetAOutputDescriptor that the step creates itself. init lays out the
 * new widgets and then starts the superclass with a model built on that descriptor. prepare copies
 * the descriptor's row mode and ID method into the widgets, and applyState writes the checkbox, ID
 * method and header comment back to it.
 */
package edu.midero.sh.soneta.sadapted.data;

import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import edu.midero.sh.soneta.output.ReSoNetAOutputDescriptor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.pietschy.wizard.InvalidStateException;
import org.pietschy.wizard.WizardModel;
import org.pietschy.wizard.models.SimplePath;

import repast.simphony.data.logging.outputter.gui.FileOutputterModel;
import repast.simphony.data.logging.outputter.gui.FilePropertiesStep;

/**
 * File properties wizard step extended by the row mode, the ID method and
 * additional header comments.
 */
public class FilePropertiesStepAdapted extends FilePropertiesStep {

  private static final long serialVersionUID = 1L;
  protected JCheckBox rowPerAgent;
  protected JLabel idMethodLabel;
  protected JTextField idMethod;
  protected JTextArea headerCommentField;
  /**
   * The step's own descriptor, created in the constructor. init hands it to the wizard model,
   * prepare reads from it, and applyState writes to it.
   */
  ReSoNetAOutputDescriptor descriptor;

  
	public FilePropertiesStepAdapted() {
		super();
		
	    rowPerAgent = new JCheckBox();
	    idMethodLabel = new JLabel();
	    idMethod = new JTextField();
	    headerCommentField = new JTextArea();

	    descriptor = new ReSoNetAOutputDescriptor();
	}

	/**
	 * Adds the additional components to the form and initializes the step
	 * with a model using this step's descriptor.
	 */
	@Override
	public void init(WizardModel wizardModel) {

    // Eight gap and default rows are appended to the inherited FormLayout before any add call,
    // because the constraints below address rows 13 to 17.
    CellConstraints cc = new CellConstraints();
    
    ((FormLayout) getLayout()).appendRow(FormFactory.UNRELATED_GAP_ROWSPEC);
    ((FormLayout) getLayout()).appendRow(FormFactory.DEFAULT_ROWSPEC);
    ((FormLayout) getLayout()).appendRow(FormFactory.DEFAULT_ROWSPEC);
    ((FormLayout) getLayout()).appendRow(FormFactory.UNRELATED_GAP_ROWSPEC);
    ((FormLayout) getLayout()).appendRow(FormFactory.DEFAULT_ROWSPEC);
    ((FormLayout) getLayout()).appendRow(FormFactory.DEFAULT_ROWSPEC);
    ((FormLayout) getLayout()).appendRow(FormFactory.DEFAULT_ROWSPEC);
    ((FormLayout) getLayout()).appendRow(FormFactory.DEFAULT_ROWSPEC);
    
    rowPerAgent.setText("Write Each Agent Data to Separate Row");
    add(rowPerAgent, cc.xywh(1,13,3,1));
    
    // Keeps the ID method field editable only while one-row-per-agent mode is selected. In column
    // mode the recorder never asks the agent for an ID method.
    ItemListener itemListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          if (!rowPerAgent.isSelected()) {
            idMethod.setEditable(false);
          } else {
        	idMethod.setEditable(true);
          }
        }
      };
    rowPerAgent.addItemListener(itemListener);
    
    
    idMethodLabel.setText("ID method");
    add(idMethodLabel, cc.xy(1,14));
    add(idMethod, cc.xy(3,14));
    
	DefaultComponentFactory compFactory = DefaultComponentFactory.getInstance();
	JComponent separator = compFactory.createSeparator("Additional header comments");
	add(separator, cc.xywh(1,16,5,1));
	
    headerCommentField.setLineWrap(true);
    headerCommentField.setRows(3);
    add(headerCommentField, cc.xywh(1,17,5,1));
    
    // Discards the passed-in model and builds a FileOutputterModel around this step's descriptor,
    // so the superclass edits the same object that applyState later fills.
    wizardModel = new FileOutputterModel(new SimplePath());
    ((FileOutputterModel)wizardModel).setDescriptor(descriptor);

	// Runs after all extra components are added, so the superclass initializes a form that already
	// contains them.
	super.init(wizardModel);
	}

  @Override
  public void prepare() {
    super.prepare();
    
	if (descriptor != null) {
      // row mode 1: one row per agent
      rowPerAgent.setSelected(descriptor.getRowMode() == ReSoNetAOutputDescriptor.ROW_PER_AGENT);
      // The item listener fires only on a change, so whether the ID method field is editable is
      // set here too.
      idMethod.setEditable(rowPerAgent.isSelected());
      idMethod.setText(descriptor.getIdMethod());
    }
  }
  
  @Override
  public void applyState() throws InvalidStateException {
	super.applyState();
	  
	// row mode 1: one row per agent, 2: one column per agent
	descriptor.setRowMode(rowPerAgent.isSelected() ? ReSoNetAOutputDescriptor.ROW_PER_AGENT : ReSoNetAOutputDescriptor.APPEND_AGENTS);
    // The text is stored as typed. In row-per-agent mode an empty string makes the recorder number
    // agents 0, 1, 2 and so on in the order it asks for their IDs.
    descriptor.setIdMethod(idMethod.getText());
    descriptor.setHeaderComment(headerCommentField.getText());
  }
  
}
