/*
 * Dispatches an object of the act model to a type-specific case method and returns the first
 * non-null answer. doSwitch(EObject) starts from the object's EClass. A class from another package
 * is walked up through its first supertype until one belongs to this package, and that class's
 * classifier ID then picks a switch branch. Each branch tries the most specific case first, then
 * the cases for its supertypes in a fixed order, and finally defaultCase. Every case method here
 * returns null, so a subclass overrides only the cases it needs; with none overridden, every call
 * yields null.
 */
package repast.score.act.util;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

import repast.score.IAct;
import repast.score.IAttributeClient;
import repast.score.IID;
import repast.score.IValue;
import repast.score.SNamed;
import repast.score.act.AAccessor;
import repast.score.act.AAct;
import repast.score.act.AAll;
import repast.score.act.AAny;
import repast.score.act.ABuild;
import repast.score.act.ABuildGrid;
import repast.score.act.ABuildNetwork;
import repast.score.act.ABuildProjection;
import repast.score.act.ABuildSpace;
import repast.score.act.ACreateAgents;
import repast.score.act.AEvaluate;
import repast.score.act.AFilter;
import repast.score.act.AGroup;
import repast.score.act.AInitialize;
import repast.score.act.AInputClient;
import repast.score.act.AMethod;
import repast.score.act.ANone;
import repast.score.act.ARule;
import repast.score.act.ASchedule;
import repast.score.act.ASet;
import repast.score.act.ASink;
import repast.score.act.AWatch;
import repast.score.act.IControl;
import repast.score.act.IRoot;
import repast.score.act.ScoreActPackage;

/**
 * T is the result type, and a null from a case means "not handled", so null cannot serve as a real
 * answer.
 */
public class ScoreActSwitch<T> {
	public static final String copyright = "";
	/**
	 * Shared by all instances and set by the first constructor to the act package singleton; a
	 * class's container is compared against it to decide whether its classifier ID can be used
	 * directly.
	 */
	protected static ScoreActPackage modelPackage;
	
	public ScoreActSwitch() {
		// Assigns only once, so later instances reuse the same static value.
		if (modelPackage == null) {
			modelPackage = ScoreActPackage.eINSTANCE;
		}
	}
	
	public T doSwitch(EObject theEObject) {
		// theEObject must be non-null, since eClass() is called on it before any dispatch.
		return doSwitch(theEObject.eClass(), theEObject);
	}
	
	protected T doSwitch(EClass theEClass, EObject theEObject) {
		// Classifier IDs only have meaning inside the package that defines them, so an ID is used
		// only when the class is contained in this package.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			// Only the first listed supertype is followed, recursively. For example, a class in
			// another package whose first supertype is ASink is dispatched as the ASink branch. A
			// class whose chain of first supertypes never reaches this package ends in
			// defaultCase.
			List<EClass> eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch(eSuperTypes.get(0), theEObject);
		}
	}
	
	/**
	 * Each branch casts to the type tied to that ID and offers the object to a chain of cases; any
	 * ID without a branch goes straight to defaultCase.
	 */
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
		case 0: {
			// The cast relies on the ID matching the object's class; a mismatch would throw
			// ClassCastException.
			IControl iControl = (IControl)theEObject;
			T result = caseIControl(iControl);
			if (result == null) result = caseIAct(iControl);
			if (result == null) result = caseIID(iControl);
			// defaultCase closes every branch, so it runs only after all the more specific cases
			// of that branch return null.
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 1: {
			IRoot iRoot = (IRoot)theEObject;
			T result = caseIRoot(iRoot);
			if (result == null) result = caseIControl(iRoot);
			if (result == null) result = caseIAct(iRoot);
			if (result == null) result = caseIID(iRoot);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 2: {
			AAct aAct = (AAct)theEObject;
			T result = caseAAct(aAct);
			if (result == null) result = caseIID(aAct);
			if (result == null) result = caseIAct(aAct);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 3: {
			AGroup aGroup = (AGroup)theEObject;
			T result = caseAGroup(aGroup);
			if (result == null) result = caseAAct(aGroup);
			if (result == null) result = caseSNamed(aGroup);
			// Groups, schedules, rules, builds and initializers are offered to caseIRoot and
			// caseIControl after AAct and SNamed. An override of caseIRoot therefore catches a
			// group only if caseAGroup, caseAAct and caseSNamed all return null.
			if (result == null) result = caseIRoot(aGroup);
			if (result == null) result = caseIID(aGroup);
			if (result == null) result = caseIAct(aGroup);
			if (result == null) result = caseIControl(aGroup);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 4: {
			ASchedule aSchedule = (ASchedule)theEObject;
			T result = caseASchedule(aSchedule);
			if (result == null) result = caseAAct(aSchedule);
			if (result == null) result = caseSNamed(aSchedule);
			if (result == null) result = caseIRoot(aSchedule);
			if (result == null) result = caseIID(aSchedule);
			if (result == null) result = caseIAct(aSchedule);
			if (result == null) result = caseIControl(aSchedule);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 5: {
			ARule aRule = (ARule)theEObject;
			T result = caseARule(aRule);
			if (result == null) result = caseAAct(aRule);
			if (result == null) result = caseSNamed(aRule);
			if (result == null) result = caseIRoot(aRule);
			if (result == null) result = caseIID(aRule);
			if (result == null) result = caseIAct(aRule);
			if (result == null) result = caseIControl(aRule);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 6: {
			ABuild aBuild = (ABuild)theEObject;
			T result = caseABuild(aBuild);
			if (result == null) result = caseAAct(aBuild);
			if (result == null) result = caseSNamed(aBuild);
			if (result == null) result = caseIRoot(aBuild);
			if (result == null) result = caseIID(aBuild);
			if (result == null) result = caseIAct(aBuild);
			if (result == null) result = caseIControl(aBuild);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 7: {
			AInitialize aInitialize = (AInitialize)theEObject;
			T result = caseAInitialize(aInitialize);
			if (result == null) result = caseAAct(aInitialize);
			if (result == null) result = caseSNamed(aInitialize);
			if (result == null) result = caseIRoot(aInitialize);
			if (result == null) result = caseIID(aInitialize);
			if (result == null) result = caseIAct(aInitialize);
			if (result == null) result = caseIControl(aInitialize);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 8: {
			AMethod aMethod = (AMethod)theEObject;
			// Unlike the root-like acts above, a method is never offered to caseIRoot or
			// caseIControl.
			T result = caseAMethod(aMethod);
			if (result == null) result = caseAAct(aMethod);
			if (result == null) result = caseSNamed(aMethod);
			if (result == null) result = caseIID(aMethod);
			if (result == null) result = caseIAct(aMethod);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 9: {
			ASink aSink = (ASink)theEObject;
			T result = caseASink(aSink);
			if (result == null) result = caseAAct(aSink);
			if (result == null) result = caseIID(aSink);
			if (result == null) result = caseIAct(aSink);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 10: {
			AAny aAny = (AAny)theEObject;
			T result = caseAAny(aAny);
			if (result == null) result = caseAAct(aAny);
			// caseIControl comes before caseIID and caseIAct here, and AAll and ANone use the same
			// order.
			if (result == null) result = caseIControl(aAny);
			if (result == null) result = caseIID(aAny);
			if (result == null) result = caseIAct(aAny);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 11: {
			AAll aAll = (AAll)theEObject;
			T result = caseAAll(aAll);
			if (result == null) result = caseAAct(aAll);
			if (result == null) result = caseIControl(aAll);
			if (result == null) result = caseIID(aAll);
			if (result == null) result = caseIAct(aAll);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 12: {
			ANone aNone = (ANone)theEObject;
			T result = caseANone(aNone);
			if (result == null) result = caseAAct(aNone);
			if (result == null) result = caseIControl(aNone);
			if (result == null) result = caseIID(aNone);
			if (result == null) result = caseIAct(aNone);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 13: {
			AFilter aFilter = (AFilter)theEObject;
			T result = caseAFilter(aFilter);
			// A filter is tried as a sink before anything else, so a caseASink override also
			// handles filters and evaluates whose own case returns null.
			if (result == null) result = caseASink(aFilter);
			if (result == null) result = caseIControl(aFilter);
			if (result == null) result = caseAAct(aFilter);
			if (result == null) result = caseIAct(aFilter);
			if (result == null) result = caseIID(aFilter);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 14: {
			AEvaluate aEvaluate = (AEvaluate)theEObject;
			T result = caseAEvaluate(aEvaluate);
			if (result == null) result = caseASink(aEvaluate);
			// This is the only branch that reaches caseIValue.
			if (result == null) result = caseIValue(aEvaluate);
			if (result == null) result = caseAAct(aEvaluate);
			if (result == null) result = caseIID(aEvaluate);
			if (result == null) result = caseIAct(aEvaluate);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 15: {
			AAccessor aAccessor = (AAccessor)theEObject;
			T result = caseAAccessor(aAccessor);
			if (result == null) result = caseAAct(aAccessor);
			if (result == null) result = caseIAttributeClient(aAccessor);
			if (result == null) result = caseIID(aAccessor);
			if (result == null) result = caseIAct(aAccessor);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 16: {
			AWatch aWatch = (AWatch)theEObject;
			T result = caseAWatch(aWatch);
			// A watch is tried as an accessor and then as a root before the general AAct case;
			// ASet and ACreateAgents also try caseAAccessor second, but never reach caseIRoot.
			if (result == null) result = caseAAccessor(aWatch);
			if (result == null) result = caseIRoot(aWatch);
			if (result == null) result = caseAAct(aWatch);
			if (result == null) result = caseIAttributeClient(aWatch);
			if (result == null) result = caseIControl(aWatch);
			if (result == null) result = caseIID(aWatch);
			if (result == null) result = caseIAct(aWatch);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 17: {
			ASet aSet = (ASet)theEObject;
			T result = caseASet(aSet);
			if (result == null) result = caseAAccessor(aSet);
			if (result == null) result = caseAAct(aSet);
			if (result == null) result = caseIAttributeClient(aSet);
			if (result == null) result = caseIID(aSet);
			if (result == null) result = caseIAct(aSet);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 18: {
			ACreateAgents aCreateAgents = (ACreateAgents)theEObject;
			T result = caseACreateAgents(aCreateAgents);
			if (result == null) result = caseAAccessor(aCreateAgents);
			if (result == null) result = caseAAct(aCreateAgents);
			if (result == null) result = caseIAttributeClient(aCreateAgents);
			if (result == null) result = caseIID(aCreateAgents);
			if (result == null) result = caseIAct(aCreateAgents);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 19: {
			ABuildProjection aBuildProjection = (ABuildProjection)theEObject;
			T result = caseABuildProjection(aBuildProjection);
			if (result == null) result = caseAAct(aBuildProjection);
			if (result == null) result = caseSNamed(aBuildProjection);
			if (result == null) result = caseIID(aBuildProjection);
			if (result == null) result = caseIAct(aBuildProjection);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 20: {
			ABuildNetwork aBuildNetwork = (ABuildNetwork)theEObject;
			T result = caseABuildNetwork(aBuildNetwork);
			// Networks, spaces and grids fall back to caseABuildProjection. A grid first tries
			// caseABuildSpace, so a grid object passes through caseABuildGrid, caseABuildSpace,
			// caseABuildProjection and then caseAAct.
			if (result == null) result = caseABuildProjection(aBuildNetwork);
			if (result == null) result = caseAAct(aBuildNetwork);
			if (result == null) result = caseSNamed(aBuildNetwork);
			if (result == null) result = caseIID(aBuildNetwork);
			if (result == null) result = caseIAct(aBuildNetwork);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 21: {
			ABuildSpace aBuildSpace = (ABuildSpace)theEObject;
			T result = caseABuildSpace(aBuildSpace);
			if (result == null) result = caseABuildProjection(aBuildSpace);
			if (result == null) result = caseAAct(aBuildSpace);
			if (result == null) result = caseSNamed(aBuildSpace);
			if (result == null) result = caseIID(aBuildSpace);
			if (result == null) result = caseIAct(aBuildSpace);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 22: {
			ABuildGrid aBuildGrid = (ABuildGrid)theEObject;
			T result = caseABuildGrid(aBuildGrid);
			if (result == null) result = caseABuildSpace(aBuildGrid);
			if (result == null) result = caseABuildProjection(aBuildGrid);
			if (result == null) result = caseAAct(aBuildGrid);
			if (result == null) result = caseSNamed(aBuildGrid);
			if (result == null) result = caseIID(aBuildGrid);
			if (result == null) result = caseIAct(aBuildGrid);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		case 23: {
			AInputClient aInputClient = (AInputClient)theEObject;
			T result = caseAInputClient(aInputClient);
			// Input clients skip the act cases entirely; only the attribute-client and ID cases
			// are tried before defaultCase.
			if (result == null) result = caseIAttributeClient(aInputClient);
			if (result == null) result = caseIID(aInputClient);
			if (result == null) result = defaultCase(theEObject);
			return result;
		}
		default: return defaultCase(theEObject);
		}
	}
	
	/**
	 * Returning null passes control to the next case in the chain. Overriding this method handles
	 * every act subtype whose more specific cases return null, since all branches but the
	 * input-client one try it.
	 */
	public T caseAAct(AAct object) {
		return null;
	}
	
	public T caseAGroup(AGroup object) {
		return null;
	}
	
	public T caseASchedule(ASchedule object) {
		return null;
	}
	
	public T caseABuild(ABuild object) {
		return null;
	}
	
	public T caseAInitialize(AInitialize object) {
		return null;
	}
	
	public T caseARule(ARule object) {
		return null;
	}
	
	public T caseAMethod(AMethod object) {
		return null;
	}
	
	public T caseAAny(AAny object) {
		return null;
	}
	
	public T caseAAll(AAll object) {
		return null;
	}
	
	public T caseANone(ANone object) {
		return null;
	}
	
	public T caseAFilter(AFilter object) {
		return null;
	}
	
	public T caseAEvaluate(AEvaluate object) {
		return null;
	}
	
	public T caseAAccessor(AAccessor object) {
		return null;
	}
	
	public T caseAWatch(AWatch object) {
		return null;
	}
	
	public T caseASet(ASet object) {
		return null;
	}
	
	public T caseACreateAgents(ACreateAgents object) {
		return null;
	}
	
	public T caseABuildProjection(ABuildProjection object) {
		return null;
	}
	
	public T caseABuildNetwork(ABuildNetwork object) {
		return null;
	}
	
	public T caseABuildSpace(ABuildSpace object) {
		return null;
	}
	
	public T caseABuildGrid(ABuildGrid object) {
		return null;
	}
	
	public T caseAInputClient(AInputClient object) {
		return null;
	}
	
	public T caseASink(ASink object) {
		return null;
	}
	
	public T caseIControl(IControl object) {
		return null;
	}
	
	public T caseIRoot(IRoot object) {
		return null;
	}
	
	/**
	 * All branches except the input-client one fall back to this case.
	 */
	public T caseIAct(IAct object) {
		return null;
	}
	
	/**
	 * Every branch tries this case, so an override here sees any object of this package that no
	 * more specific case handled.
	 */
	public T caseIID(IID object) {
		return null;
	}
	
	public T caseSNamed(SNamed object) {
		return null;
	}
	
	public T caseIValue(IValue object) {
		return null;
	}
	
	public T caseIAttributeClient(IAttributeClient object) {
		return null;
	}
	
	/**
	 * Runs for IDs with no branch, for classes with no supertype path into this package, and
	 * whenever every case of a branch returns null. Its return value then becomes the result of
	 * doSwitch.
	 */
	public T defaultCase(EObject object) {
		return null;
	}
}
