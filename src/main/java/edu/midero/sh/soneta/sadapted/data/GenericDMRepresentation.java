/*
 * Wraps one fixed, non-aggregate data mapping as an entry in the data set wizard. Choosing it adds
 * the mapping under the given column through the descriptor's plain addMapping. Matching and
 * display delegate to the wrapped mapping, and the entry cannot be edited.
 */
package edu.midero.sh.soneta.sadapted.data;

import repast.simphony.data.gui.DataSetWizardModel;
import repast.simphony.data.gui.MappingSourceRepresentation;
import repast.simphony.data.logging.gather.DataMapping;

class GenericDMRepresentation implements MappingSourceRepresentation {

    private DataMapping mapping;

    public GenericDMRepresentation(DataMapping mapping) {
      this.mapping = mapping;
    }

    @Override
    public void addMapping(String columnName, DataSetWizardModel model) {
      model.getDescriptor().addMapping(columnName, mapping);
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
