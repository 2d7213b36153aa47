/*
 * Holds one named value of type V together with the consumers that are told its value, plus a
 * privilege level that defaults to USER. setValue stores the value and then calls fire, which
 * hands the current value to each consumer in the order they were added. add returns a Disposable
 * that unregisters the same consumer.
 */
package edu.renmefen.si.io.services.varState;

import edu.renmefen.si.core.definition.Deployment;
import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.io.services.ascii.AsciiStream;

import java.util.function.Consumer;

/**
 * Holds the list of consumers
 *
 */
public class VarState<V> extends StringID implements VarRef<V>
{
  private V val;
  private VectorT<Consumer<V>> consumers;
  private Deployment.Privilege privilege = Deployment.Privilege.USER;

  public VarState(String name, V initialValue) {
    super(name);
    this.val = initialValue;
    consumers = new VectorT<>();
  }

  public VarState(String name, Deployment.Privilege privilege, V initialValue) {
    super(name);
    this.val = initialValue;
    this.privilege = privilege;
    consumers = new VectorT<>();
  }

  public void setPrivilege(Deployment.Privilege privilege) {
    this.privilege = privilege;
  }

  public Deployment.Privilege getPrivilege() {
    return privilege;
  }

  /**
   * Leaves the value null until a subclass sets it.
   */
  protected VarState(String name) {
    super(name);
    consumers = new VectorT<>();
  }

  @Override
  public V getValue() {
    return val;
  }

  public void setValue(V val) {
    // Consumers are notified even when the new value equals the old one.
    this.val = val;
    fire();
  }

  public int numberOfConsumers() {
    return consumers.size();
  }

  public void fire() {
    // The size is read again on every pass, so a consumer added while firing is also called in
    // this pass.
    for(int i=0; i<consumers.size(); i++) {
      consumers.get(i).accept(val);
    }
  }

  public void remove(Consumer<V> consumer) {
    consumers.remove(consumer);
  }

  public Disposable add(Consumer<V> consumer) {
    consumers.add(consumer);
    return new Disposable()
    {
      @Override public void dispose()
      {
        consumers.remove(consumer);
      }
    };
  }

  @Override
  public String toString() {
    return name();
  }

  public VectorT<Consumer<V>> getConsumers() {
    return consumers;
  }

  public void dumpConsumers(String tab, AsciiStream out) {
    for(Consumer<V> consumer : consumers) {
      // Bind consumers report the class of the listener they wrap rather than their own class.
      if(consumer instanceof VarStateBindConsumer) {
        out.println(tab + " BindConsumer:" + ((VarStateBindConsumer) consumer).getListener().getClass().getName() + " " + consumer.toString());
      }
      else {
        out.println(tab + " " + consumer.getClass().getName() + " " + consumer.toString());
      }
    }
  }
}
