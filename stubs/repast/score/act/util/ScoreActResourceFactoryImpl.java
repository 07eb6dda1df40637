// Stand-in for the host toolkit class repast.score.act.util.ScoreActResourceFactoryImpl, written
// from the project's caller (ScoreActXMLProcessor): EMF's XML resource factory, whose resources
// save and load score act models as plain XML.
package repast.score.act.util;

import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

public class ScoreActResourceFactoryImpl extends XMLResourceFactoryImpl {
}
