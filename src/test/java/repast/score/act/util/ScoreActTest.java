/*
 * Creates act model objects by class name through the act package's factory, saves a small tree to
 * an XML string and loads it back, then checks how ScoreActSwitch walks its case methods. The
 * Recorder subclass logs every case it reaches and returns non-null only at the case named by
 * stopAt. A null answer lets the switch move on to the next case, ending at defaultCase. The tests
 * fix that order for an AWatch, stop at a chosen case, and dispatch by a foreign EClass or a raw
 * classifier ID.
 */
package repast.score.act.util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;

import repast.score.IAct;
import repast.score.IAttributeClient;
import repast.score.IID;
import repast.score.act.AAccessor;
import repast.score.act.AAct;
import repast.score.act.AWatch;
import repast.score.act.IControl;
import repast.score.act.IRoot;
import repast.score.act.ScoreActPackage;

public class ScoreActTest extends TestCase {
	static final ScoreActPackage P = ScoreActPackage.eINSTANCE;

	/**
	 * The cast throws ClassCastException if the name belongs to a data type rather than a class.
	 */
	static EClass cls(String name) {
		return (EClass)P.getEClassifier(name);
	}

	/**
	 * The ID feature is looked up on AAct, so the name must be a class that has AAct among its
	 * supertypes.
	 */
	static EObject make(String name, String id) {
		EObject o = P.getEFactoryInstance().create(cls(name));
		o.eSet(cls("AAct").getEStructuralFeature("ID"), id);
		return o;
	}

	/** Names each case it passes; answers at the case named by stopAt. */
	static class Recorder extends ScoreActSwitch<String> {
		final List<String> log = new ArrayList<String>();
		/**
		 * It is null by default, so every case returns null and dispatch runs on to defaultCase.
		 */
		String stopAt;

		String at(String c) {
			log.add(c);
			return c.equals(stopAt) ? c : null;
		}
		public String caseAWatch(AWatch o) { return at("AWatch"); }
		public String caseAAccessor(AAccessor o) { return at("AAccessor"); }
		public String caseIRoot(IRoot o) { return at("IRoot"); }
		public String caseAAct(AAct o) { return at("AAct"); }
		public String caseIAttributeClient(IAttributeClient o) { return at("IAttributeClient"); }
		public String caseIControl(IControl o) { return at("IControl"); }
		public String caseIID(IID o) { return at("IID"); }
		public String caseIAct(IAct o) { return at("IAct"); }
		public String defaultCase(EObject o) { return at("default"); }
	}

	public void testSavedModelLoadsBackAndDispatches() throws Exception {
		EObject group = make("AGroup", "g");
		@SuppressWarnings("unchecked")
		List<EObject> acts = (List<EObject>)group.eGet(cls("IRoot").getEStructuralFeature("acts"));
		acts.add(make("AWatch", "w"));
		// The resource comes from the act package's resource factory, and saving to a string then
		// loading from its bytes keeps the round trip in memory.
		Resource r = new ScoreActResourceFactoryImpl().createResource(URI.createURI("m.xml"));
		r.getContents().add(group);
		ScoreActXMLProcessor xp = new ScoreActXMLProcessor();
		String xml = xp.saveToString(r, null);
		Resource back = xp.load(new ByteArrayInputStream(xml.getBytes("UTF-8")), null);
		EObject g = back.getContents().get(0);
		EObject w = g.eContents().get(0);
		assertEquals("w", w.eGet(cls("AAct").getEStructuralFeature("ID")));
		Recorder rec = new Recorder();
		rec.stopAt = "IRoot";
		// For the group, the log gains AAct and then IRoot, where it stops; for the loaded watch,
		// it gains AWatch, AAccessor and IRoot.
		assertEquals("IRoot", rec.doSwitch(g));
		assertEquals("IRoot", rec.doSwitch(w));
		assertEquals(Arrays.asList("AAct", "IRoot", "AWatch", "AAccessor", "IRoot"), rec.log);
	}

	public void testFallbackOrderAndStop() {
		Recorder rec = new Recorder();
		EObject watch = make("AWatch", "w");
		// With stopAt null, the whole cascade for AWatch is logged and the result is defaultCase's
		// null.
		assertNull(rec.doSwitch(watch));
		assertEquals(Arrays.asList("AWatch", "AAccessor", "IRoot", "AAct", "IAttributeClient",
			"IControl", "IID", "IAct", "default"), rec.log);
		rec.log.clear();
		rec.stopAt = "AAccessor";
		assertEquals("AAccessor", rec.doSwitch(watch));
		assertEquals(Arrays.asList("AWatch", "AAccessor"), rec.log);
	}

	public void testForeignClassesFollowFirstSuperType() {
		Recorder rec = new Recorder();
		rec.stopAt = "AWatch";
		EObject watch = make("AWatch", "w");
		EClass foreign = EcoreFactory.eINSTANCE.createEClass();
		foreign.getESuperTypes().add(cls("AWatch"));
		// A class from outside the package is dispatched through its first supertype, here AWatch.
		assertEquals("AWatch", rec.doSwitch(foreign, watch));
		EClass bare = EcoreFactory.eINSTANCE.createEClass();
		// Inserting a bare class at index 0 makes it the first supertype; it has no package and no
		// supertypes, so only defaultCase is reached.
		foreign.getESuperTypes().add(0, bare);
		rec.log.clear();
		assertNull(rec.doSwitch(foreign, watch));
		assertEquals(Arrays.asList("default"), rec.log);
		rec.log.clear();
		// The ID 99 matches no classifier, so dispatch goes straight to defaultCase.
		assertNull(rec.doSwitch(99, watch));
		assertEquals(Arrays.asList("default"), rec.log);
		try {
			// Passing an AWatch with ASet's classifier ID makes the ASet case receive an object of
			// the wrong type, which throws ClassCastException.
			rec.doSwitch(cls("ASet").getClassifierID(), watch);
			fail();
		} catch (ClassCastException expected) {
		}
	}
}
