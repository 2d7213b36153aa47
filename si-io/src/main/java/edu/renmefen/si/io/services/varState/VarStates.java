package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Deployment;
import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.services.collection.dict.StringKeyDictionary;
import edu.renmefen.si.io.services.logging.LogLevel;
import edu.renmefen.si.io.services.logging.SimpleLog;

import java.util.function.Consumer;

/**
 * Represents a tree of variables that can be related in a state-able hierachy.
 * This allows for generating a configuration tree that can be queried to get a tree of state values.
 */

public class VarStates extends VarState<StringKeyDictionary<VarState<?>>> {

	public VarStates(String name) {
		super(name);
		// No consumers exist yet, so this fire reaches no one.
		setValue(new StringKeyDictionary<VarState<?>>());
	}

	public void add(VarState<?> state) {
		getValue().put(state.name(), state);
		// Notifies this node's consumers with the whole dictionary.
		fire();
	}

	public <T> Disposable observe(String title, T value, Consumer<T> consumer) {
		VarState<T> state = getState(title, value);
		// The consumer sees the current value once before it is attached, because add itself does
		// not fire.
		consumer.accept(state.getValue());
		return state.add(consumer);
	}

	public VarStates getChild(String childName) {
		@SuppressWarnings("unchecked")
		VarState<?> child = getValue().get(childName);
		// A missing child is created and added, which fires this node.
		if (child == null) {
			child = new VarStates(childName);
			add(child);
			return (VarStates) child;
		} else if (child instanceof VarStates) {
			return (VarStates) child;
		}
		// A same-named leaf blocks creating a child node.
		throw new RuntimeException(
				"Entry with similar name of type " + child.getValue().getClass().getName() + " already exist.");
	}

	/**
	 * Returns the value as a VarState Integer
	 */
	public VarState<Integer> getState(String name, Deployment.Privilege privilege, Integer value) {
		return getObject(name, privilege, Integer.class, value);
	}

	public VarState<Integer> getState(String name, Integer value) {
		return getObject(name, Integer.class, value);
	}

	public Integer get(String name, Deployment.Privilege privilege, Integer value) {
		return getState(name, privilege, value).getValue();
	}

	public Integer get(String name, Integer value) {
		return getState(name, value).getValue();
	}

	public VarState<Double> getState(String name, Deployment.Privilege privilege, Double value) {
		return getObject(name, privilege, Double.class, value);
	}

	public VarState<Double> getState(String name, Double value) {
		return getObject(name, Double.class, value);
	}

	public VarState<String> getState(String name, String value) {
		return getObject(name, String.class, value);
	}

	public <T> VarState<T> getState(String name, Deployment.Privilege privilege, T value) {
		// The class comes from the default, so a null default throws, and a subclass default
		// narrows the type accepted.
		return getObject(name, privilege, (Class<T>)value.getClass(), value);
	}
	
	public <T> VarState<T> getState(String name, T value)  {
		return getState(name, Deployment.Privilege.USER, value);
	}
	
	
	public <T> T get(String name, T value) {
		return getState(name, value).getValue();
	}
	
	public <T> T get(String name, Deployment.Privilege privilege, T value) {
		return getState(name, privilege, value).getValue();
	}	

	public <T> VarState<T> getObject(String name, Deployment.Privilege privilege, Class<T> cls, T value) {
		@SuppressWarnings("unchecked")
		VarState<?> child = getValue().get(name);

		if (child == null) {
			VarState<T> childT = new VarState<T>(name, privilege, value);
			add(childT);
			return childT;
		} 
		// An existing entry takes a requested non-default privilege even if it is replaced below.
		if (privilege != Deployment.Privilege.USER) {
			child.setPrivilege(privilege);
		}
		
		// A stored value not of cls, including null, is replaced by a new state holding the
		// default, and that new state starts with no consumers.
		if (child == null || !cls.isInstance(child.getValue())) {
			VarState<T> childT = new VarState<T>(name, privilege, value);
			add(childT);
			return childT;
		} 
			
		// Otherwise the stored state is returned and the default is ignored.
		return (VarState<T>) child;
	}

	public <T> VarState<T> getObject(String name, Class<T> cls, T value)  {
		return getObject(name, Deployment.Privilege.USER, cls, value);
	}


	/**
	 * This is about as bad of an idea as the log interface making the logger object static. This method should only be
	 * used in NON production core deployment use.
	 */
	public SimpleLog addLogControl(SimpleLog log) {
		// add does not fire, so the log changes only on a later setValue or fire of these states.
		getState("Log " + LogLevel.INFO, true).add(enable -> log.setLogging(LogLevel.INFO, enable));
		getState("Log " + LogLevel.DEBUG, true).add(enable -> log.setLogging(LogLevel.DEBUG, enable));
		getState("Log " + LogLevel.WARN, true).add(enable -> log.setLogging(LogLevel.WARN, enable));
		return log;
	}
	
	public final void addRootLoggingControl(SimpleLog log) {
	
		VarState<LogLevel> allLogLevel = getState("Root Log Level", LogLevel.INFO);
		// Only later changes arrive through this consumer, because add does not fire.
		allLogLevel.add(v -> log.setLevel(v));
		// Need to future initialize in case a deeper initialization happened.
		log.setLevel(allLogLevel.getValue());
	}

}
