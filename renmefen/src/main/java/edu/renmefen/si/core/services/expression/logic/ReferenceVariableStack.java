/*
 * Registry of declared variables, kept both in declaration order for index access and in a name
 * dictionary for lookup during parsing. Every variable added goes into both structures, so an
 * index and a name reach the same object.
 */
package edu.renmefen.si.core.services.expression.logic;

import edu.renmefen.si.core.services.collection.dict.NamedIDDictionary;

import java.util.Vector;

public class ReferenceVariableStack {

	Vector<ReferenceVar> vars = new Vector<ReferenceVar>();
	NamedIDDictionary<ReferenceVar> varDict = new NamedIDDictionary<ReferenceVar>("ReferenceVariable");

	/**
	 * Adds to both structures in the same call, which keeps their contents matched.
	 */
	public void addVar(ReferenceVar var) {
		vars.add(var);
		varDict.addItem(var);
	}

	public int nVar() {
		return vars.size();
	}

	/**
	 * Class.cast throws ClassCastException when the value held at index i is not of the requested
	 * class.
	 */
	public <T> T get(int i, Class<T> cl) {
		return cl.cast(vars.get(i).get());
	}

	public Class<?> getVarClass(int i) {
		return vars.get(i).getVarClass();
	}

	/**
	 * LogicParser treats a null result as "not a variable" and then parses the token as a literal.
	 */
	public ReferenceVar find(String name) {
		return varDict.get(name);
	}

	public void set(int i, Object obj) throws LogicEvaluateException {
		vars.get(i).set(obj);
	}

}
