/*
 * Sets up an XML processor over the global package registry with the act package loaded, and maps
 * the xml and wildcard extensions to the act resource factory.
 */
package repast.score.act.util;

import java.util.Map;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.util.XMLProcessor;

import repast.score.act.ScoreActPackage;

public class ScoreActXMLProcessor extends XMLProcessor {
 public static final String copyright = "";

 /**
  * Public constructor to instantiate the helper.
  */
 public ScoreActXMLProcessor() {
   super((EPackage.Registry.INSTANCE));
   // Touching the singleton forces the package to initialize before any parsing.
   ScoreActPackage.eINSTANCE.eClass();
 }

 /**
  * Register for "*" and "xml" file extensions the ScoreActResourceFactoryImpl factory.
  */
 @Override
 protected Map<String, Resource.Factory> getRegistrations() {
   // Builds the map once; the superclass call creates it before the two entries are added.
   if (registrations == null) {
     super.getRegistrations();
     registrations.put(XML_EXTENSION, new ScoreActResourceFactoryImpl());
     registrations.put(STAR_EXTENSION, new ScoreActResourceFactoryImpl());
   }
   return registrations;
 }

}
