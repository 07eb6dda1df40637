// Stand-in for the host toolkit class repast.score.act.ScoreActPackage, written from the project's
// callers (ScoreActSwitch, ScoreActXMLProcessor): a plain EMF package of the act classes with the
// classifier IDs the switch dispatches on, registered under its namespace URI, and a factory that
// makes objects of the act interfaces (so loaded models can be switched).
package repast.score.act;

import java.util.function.Supplier;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class ScoreActPackage extends EPackageImpl {
	public static final String eNS_URI = "urn:score.act";

	/** The classes in classifier ID order; the first two are interfaces. */
	private static final Class<?>[] TYPES = { IControl.class, IRoot.class, AAct.class, AGroup.class,
		ASchedule.class, ARule.class, ABuild.class, AInitialize.class, AMethod.class, ASink.class,
		AAny.class, AAll.class, ANone.class, AFilter.class, AEvaluate.class, AAccessor.class,
		AWatch.class, ASet.class, ACreateAgents.class, ABuildProjection.class, ABuildNetwork.class,
		ABuildSpace.class, ABuildGrid.class, AInputClient.class };

	/** Per class, the IDs of its supertypes in this package, first one first. */
	private static final int[][] SUPERS = { {}, { 0 }, {}, { 2, 1 }, { 2, 1 }, { 2, 1 }, { 2, 1 },
		{ 2, 1 }, { 2 }, { 2 }, { 2, 0 }, { 2, 0 }, { 2, 0 }, { 9, 0 }, { 9 }, { 2 }, { 15, 1 },
		{ 15 }, { 15 }, { 2 }, { 19 }, { 19 }, { 21 }, {} };

	private static final Supplier<?>[] IMPLS = { null, null, AActImpl::new, AGroupImpl::new,
		AScheduleImpl::new, ARuleImpl::new, ABuildImpl::new, AInitializeImpl::new, AMethodImpl::new,
		ASinkImpl::new, AAnyImpl::new, AAllImpl::new, ANoneImpl::new, AFilterImpl::new,
		AEvaluateImpl::new, AAccessorImpl::new, AWatchImpl::new, ASetImpl::new,
		ACreateAgentsImpl::new, ABuildProjectionImpl::new, ABuildNetworkImpl::new,
		ABuildSpaceImpl::new, ABuildGridImpl::new, AInputClientImpl::new };

	public static final ScoreActPackage eINSTANCE = new ScoreActPackage();

	private ScoreActPackage() {
		setName("act");
		setNsPrefix("act");
		setNsURI(eNS_URI);
		EcoreFactory f = EcoreFactory.eINSTANCE;
		for (int i = 0; i < TYPES.length; i++) {
			EClass c = f.createEClass();
			c.setName(TYPES[i].getSimpleName());
			c.setInstanceClass(TYPES[i]);
			c.setInterface(i < 2);
			c.setAbstract(i < 2);
			getEClassifiers().add(c);
		}
		for (int i = 0; i < TYPES.length; i++)
			for (int s : SUPERS[i])
				eClass(i).getESuperTypes().add(eClass(s));
		// every act has an ID; a root holds the acts below it
		EAttribute id = f.createEAttribute();
		id.setName("ID");
		id.setEType(EcorePackage.Literals.ESTRING);
		eClass(2).getEStructuralFeatures().add(id);
		EReference acts = f.createEReference();
		acts.setName("acts");
		acts.setEType(eClass(2));
		acts.setContainment(true);
		acts.setUpperBound(-1);
		eClass(1).getEStructuralFeatures().add(acts);
		setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				// IControl and IRoot (IDs 0 and 1) have no supplier in IMPLS, so asking this
				// stub's factory for either throws NullPointerException, unlike a generated EMF
				// factory, which throws IllegalArgumentException for a class it cannot create.
				DynamicEObjectImpl o = (DynamicEObjectImpl)IMPLS[eClass.getClassifierID()].get();
				o.eSetClass(eClass);
				return o;
			}
		});
		Registry.INSTANCE.put(eNS_URI, this);
	}

	private EClass eClass(int id) {
		return (EClass)getEClassifiers().get(id);
	}

	static class AActImpl extends DynamicEObjectImpl implements AAct {}
	static class AGroupImpl extends DynamicEObjectImpl implements AGroup {}
	static class AScheduleImpl extends DynamicEObjectImpl implements ASchedule {}
	static class ARuleImpl extends DynamicEObjectImpl implements ARule {}
	static class ABuildImpl extends DynamicEObjectImpl implements ABuild {}
	static class AInitializeImpl extends DynamicEObjectImpl implements AInitialize {}
	static class AMethodImpl extends DynamicEObjectImpl implements AMethod {}
	static class ASinkImpl extends DynamicEObjectImpl implements ASink {}
	static class AAnyImpl extends DynamicEObjectImpl implements AAny {}
	static class AAllImpl extends DynamicEObjectImpl implements AAll {}
	static class ANoneImpl extends DynamicEObjectImpl implements ANone {}
	static class AFilterImpl extends DynamicEObjectImpl implements AFilter {}
	static class AEvaluateImpl extends DynamicEObjectImpl implements AEvaluate {}
	static class AAccessorImpl extends DynamicEObjectImpl implements AAccessor {}
	static class AWatchImpl extends DynamicEObjectImpl implements AWatch {}
	static class ASetImpl extends DynamicEObjectImpl implements ASet {}
	static class ACreateAgentsImpl extends DynamicEObjectImpl implements ACreateAgents {}
	static class ABuildProjectionImpl extends DynamicEObjectImpl implements ABuildProjection {}
	static class ABuildNetworkImpl extends DynamicEObjectImpl implements ABuildNetwork {}
	static class ABuildSpaceImpl extends DynamicEObjectImpl implements ABuildSpace {}
	static class ABuildGridImpl extends DynamicEObjectImpl implements ABuildGrid {}
	static class AInputClientImpl extends DynamicEObjectImpl implements AInputClient {}
}
