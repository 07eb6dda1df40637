/*
 * Wraps one fixed aggregate data mapping as an entry in the data set wizard. Choosing it registers
 * the mapping under the given column as a primary aggregate mapping on the wizard model's
 * descriptor. Matching uses the wrapped mapping's equals, the entry displays the mapping's
 * toString, and it reports itself as not editable.
 */
package edu.midero.sh.soneta.sadapted.data;

import repast.simphony.data.gui.DataSetWizardModel;
import repast.simphony.data.gui.MappingSourceRepresentation;
import repast.simphony.data.logging.gather.AggregateDataMapping;
import repast.simphony.data.logging.gather.DataMapping;

class GenericADMRepresentation implements MappingSourceRepresentation {

    private AggregateDataMapping mapping;

    public GenericADMRepresentation(AggregateDataMapping mapping) {
      this.mapping = mapping;
    }

    @Override
    public void addMapping(String columnName, DataSetWizardModel model) {
      model.getDescriptor().addPrimaryAggregateMapping(columnName, mapping);
    }

    @Override
    public boolean equalsMappingSource(DataMapping mapping) {
      return this.mapping.equals(mapping);
    }

    @Override
    public boolean isMappingEditable() {
      // mappings represented here cannot be edited.
      return false;
    }

    @Override
    public String toString() {
      return mapping.toString();
    }
  }
