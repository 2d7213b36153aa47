/*
 * Deprecated insertion-ordered dictionary whose keys come from a function applied to each item. A
 * Hashtable maps key to value while keyNames keeps key order; positional access, iteration and
 * searches follow keyNames, whereas keySet, values and forEach expose the Hashtable directly in
 * hash order. addItem, insert, remove and clear change both structures together.
 */
package edu.renmefen.si.core.services.collection.dict;

import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.collection.vector.StringVector;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;

@Deprecated
/**
 * Use StringKeyDictionary or NamedID ones NamedIDDictionary instead
 *
 */
public class ObjectKeyDictionary<V> extends StringID implements Iterable<V> {
    private StringVector keyNames = new StringVector();
    private Hashtable<String, V> hash = new Hashtable<>();
    /**
     * Derives an item's key; subSets reuses it for the result.
     */
    private Function<V, String> keyMap;

    public ObjectKeyDictionary(String name, Function<V, String> keyMap) {
        super(name);
        this.keyMap = keyMap;
    }

    /**
     * i is a position in insertion order, not a hash index.
     */
    public V get(int i) {
        return hash.get(keyNames.get(i));
    }

    public V get(String key) {
        return hash.get(key);
    }

    /**
     * Throws ClassCastException if the stored value is not a T; a missing key gives null.
     */
    public <T extends V> T get(String key, Class<T> cls) {
        return cls.cast(hash.get(key));
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException; a key already present
     * keeps its slot and the replaced value is returned.
     */
    public V addItem(V item) {
        String name = keyMap.apply(item);
        V old = hash.put(name, item);
        if (old == null) {
            keyNames.add(name);
        }
        return old;
    }

    /**
     * Linear scan of keyNames, so removal costs O(n); returns null when the key is absent.
     */
    public V remove(String key) {
        for (int i = 0; i < keyNames.size(); i++) {
            if (key.equals(keyNames.get(i))) {
                keyNames.remove(i);
                return hash.remove(key);
            }
        }

        return null;
    }

    /**
     * index applies only to new keys; replacing an existing one leaves its position as it was.
     */
    public V insert(V item, int index) {
        String name = keyMap.apply(item);
        V old = hash.put(name, item);
        if (old == null) {
            keyNames.insertElementAt(name, index);
        }
        return old;
    }

    /**
     * Returns the live list, not a copy.
     */
    public StringVector getKeyNames() {
        return keyNames;
    }

    public StringVector getSortedKeys() {
        StringVector sorted = new StringVector(keyNames);
        sorted.sortAscending();
        return sorted;
    }

    public VectorT<V> getItems(VectorT<V> container) {
        for (int i = 0; i < keyNames.size(); i++) {
            container.add(get(i));
        }
        return container;
    }

    /**
     * Result keys come from keyMap, not from keys; unknown keys are skipped.
     */
    public ObjectKeyDictionary<V> subSets(Collection<String> keys) {
        ObjectKeyDictionary<V> subs = new ObjectKeyDictionary<>("", keyMap);

        for (String key : keys) {
            V item = get(key);
            if (item != null) {
                subs.addItem(item);
            }
        }

        return subs;
    }

    public VectorT<V> getItems() {
        return getItems(new VectorT<>());
    }

    public void addItems(ObjectKeyDictionary<? extends V> dict) {
        for (String key : dict.getKeyNames()) {
            addItem(dict.get(key));
        }
    }

    /**
     * Iterates a fresh snapshot, so changes to the dictionary during the loop do not affect it.
     */
    public Iterator<V> iterator() {
        return getItems().iterator();
    }

    public void clear() {
        keyNames.removeAllElements();
        hash.clear();
    }

    public int size() {
        return hash.size();
    }

    public Set<String> keySet() {
        return hash.keySet();
    }

    public void forEach(BiConsumer<String, ? super V> action) {
        hash.forEach(action);
    }

    public Collection<V> values() {
        return hash.values();
    }

    /**
     * Items that are not instances of cls are skipped.
     */
    public <S extends V> VectorT<S> filterByClass(Class<S> cls) {
        VectorT<S> list = new VectorT<>();

        for(V obj : this) {
            if (cls.isInstance(obj)) {
                list.add(cls.cast(obj));
            }
        }

        return list;
    }

    /**
     * Checks values in insertion order; returns null when none match.
     */
    public V findFirst(Predicate<? super V> test) {
        for (String key : keyNames) {
            V v = get(key);

            if (test.test(v)) {
                return v;
            }
        }

        return null;
    }

    public <S extends V> VectorT<S> findItems(Class<S> cls, Predicate<? super V> predicate) {
        VectorT<S> list = new VectorT<>();

        for(V obj : this) {
            if (cls.isInstance(obj) && predicate.test(obj)) {
                list.add(cls.cast(obj));
            }
        }
        return list;
    }
}
