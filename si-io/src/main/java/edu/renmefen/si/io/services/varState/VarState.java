package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Deployment;
import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.util.function.Consumer;

/**
 * This classes allows the creation of a variable with an updatable value. The variable also provides support for
 * maintaining a collection of methods that will be called with the variable value (and change) for further processing.
 * <p>
 * This class exists becuase of the need to create variables that on their own can be used within lambda functions while
 * being externally changed and having state maintained etc.  This allows for example for variable values to be edited at runtime
 * and the actions related to this updates will be done in methods registered on the variable object which is shielded
 * for local lambda references.
 */
public class VarState<V> extends StringID implements VarRef<V> {
	private V val;
	private VectorT<Consumer<V>> consumers; // TODO: Would make processing more optimal if an object array is used
	/**
	 * Stays USER unless the three-argument constructor or setPrivilege changes it.
	 */
	private Deployment.Privilege privilege = Deployment.Privilege.USER;

	public VarState(String name, V initialValue) {
		super(name);
		this.val = initialValue;
		this.consumers = new VectorT<>();
	}
	
	public VarState(String name, Deployment.Privilege privilege, V initialValue) {
		super(name);
		this.val = initialValue;
		this.privilege = privilege;
		this.consumers = new VectorT<>();
	}
	
	public void setPrivilege(Deployment.Privilege privilege) {this.privilege = privilege;	}
	public Deployment.Privilege getPrivilege() { return privilege; }

	/**
	 * Leaves val null; a subclass sets the value after construction.
	 */
	protected VarState(String name) {
		super(name);
		this.consumers = new VectorT<>();
	}

	/**
	 * The method returns the referenced value.
	 */
	public V getValue() {
		return val;
	}

	/**
	 * Sets the internally referenced value and calls processing of all defined consumers.
	 */
	public void setValue(V val) {
		// Fires even when the new value equals the old one.
		this.val = val;
		fire();
	}

	/**
	 * Returns the number of consumers attached to this variable.
	 */
	public int numberOfConsumers() {
		return consumers.size();
	}

	/**
	 * This method forces notices all consumers of the current value (i.e. simulates a value change).
	 */
	public void fire() {
		// Consumers run in list order on the calling thread, and one that throws stops the rest.
		for (int i = 0; i < consumers.size(); i++) {
			consumers.get(i).accept(val);
		}
	}

	/**
	 * Removes a consumer from the state
	 */
	public void remove(Consumer<V> consumer) {
		// Pass the same consumer object that was added.
		consumers.remove(consumer);
	}

	/**
	 * Adds a new consumer to the state and returns a disposable to remove it later.
	 */
	public Disposable add(Consumer<V> consumer) {
		consumers.add(consumer);
		// The returned disposable removes this consumer object; disposing again just calls remove
		// again.
		return new Disposable() {
			public void dispose() {
				consumers.remove(consumer);
			}

		};
	}

	@Override
	public String toString() {
		return name();
	}

	/**
	 * Returns the internal list itself, so changes to it change who fire() calls.
	 */
	public VectorT<Consumer<V>> getConsumers() {
		return consumers;
	}

	public void dumpConsumers(String tab, AsciiStream out) {
		for (Consumer<V> consumer : consumers) {
			// Bind consumers are printed with their listener's class, which their own class name
			// would not show.
			if (consumer instanceof VarStateBindConsumer) {
				out.println(tab+" BindConsumer:" +((VarStateBindConsumer<?, ?>) consumer).getListener().getClass().getName() + " " + consumer.toString());
			} else {
				out.println(tab+" "+consumer.getClass().getName() + " " + consumer.toString());
			}
		}
	}
}
