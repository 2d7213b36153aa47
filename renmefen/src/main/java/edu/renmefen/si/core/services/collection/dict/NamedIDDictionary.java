/*
 * Dictionary of NamedID items keyed by each item's name(), so callers add items without supplying
 * keys. Every bulk add routes through addItem, where a repeated name replaces the value but keeps
 * its first position.
 */
package edu.renmefen.si.core.services.collection.dict;

import edu.renmefen.si.core.definition.Disposable;
import edu.renmefen.si.core.definition.NamedID;

import java.util.List;

public class NamedIDDictionary<V extends NamedID> extends StringKeyDictionary<V> implements Iterable<V> {

    public NamedIDDictionary(String name) {
        super(name);
    }

    public NamedIDDictionary() {
        super("");
    }

    public NamedIDDictionary(String name, V[] items) {
        super(name);
        for (V item : items) {
            addItem(item);
        }
    }

    public NamedIDDictionary(String name, List<V> items) {
        super(name);
        for (V item : items) {
            addItem(item);
        }
    }

    /**
     * The returned handle's dispose removes by the item's name, so it drops whatever entry holds
     * that name at that moment.
     */
    public Disposable addItem(V item) {
        put(item.name(), item);
        return new Disposable() {@Override public void dispose() {NamedIDDictionary.this.remove(item);}};
    }

    public void insertItem(V item, int index) {
        insert(item.name(), item, index);
    }

    public void addItems(NamedIDDictionary<? extends V> dict) {
        addDict(dict);
    }

    /**
     * Items arrive in the source dictionary's key order.
     */
    protected void addDict(NamedIDDictionary<? extends V> dict) {
        for (V item : dict.getItems()) {
            addItem(item);
        }
    }

    public void addItems(Iterable<? extends V> list) {
        for (V item : list) {
            addItem(item);
        }
    }

    @SuppressWarnings("unchecked")
    public void addItems(V ... items) {
        for (V item : items) {
            addItem(item);
        }
    }
}
