/*
 * Insertion-ordered dictionary from string keys to values: a HashMap stores entries and keyNames
 * records key order. Positional get, iteration, filters and searches walk keyNames, while keySet,
 * values and forEach go straight to the HashMap in hash order. put, insert, remove and clear
 * update both structures; NamedID overloads key by name().
 */
package edu.renmefen.si.core.services.collection.dict;

import edu.renmefen.si.core.definition.NamedID;
import edu.renmefen.si.core.definition.StringID;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.core.services.collection.vector.StringVector;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public class StringKeyDictionary<V> extends StringID implements Iterable<V> {
    private StringVector keyNames = new StringVector();
    private HashMap<String, V> hash = new HashMap<>();

    public StringKeyDictionary() {super();}
    public StringKeyDictionary(String name) {
        super(name);
    }

    /**
     * i counts in insertion order.
     */
    public V get(int i) {
        return hash.get(keyNames.get(i));
    }

    public V get(NamedID id) {
        return hash.get(id.name());
    }

    public V put(NamedID id, V item) {
        return put(id.name(), item);
    }

    public V get(String key) {
        return hash.get(key);
    }

    /**
     * Returns null both for a missing key and for a value that is not a T, rather than throwing.
     */
    public <T extends V> T get(String key, Class<T> cls) {
        V val = hash.get(key);
        if (val != null && cls.isInstance(val)) {
            return cls.cast(val);
        }

        return null;
    }

    /**
     * The name joins keyNames only when the map held no non-null value under it, so replacing an
     * item keeps its original position; the previous value is returned.
     */
    public V put(String name, V item) {
        V old = hash.put(name, item);
        if (old == null) {
            keyNames.add(name);
        }
        return old;
    }

    /**
     * Linear search through keyNames, O(n); returns null if the key is absent.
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

    public V remove(NamedID named) {
        return remove(named.name());
    }

    /**
     * index matters only for a new key; an existing one is replaced in place.
     */
    public V insert(String name, V item, int index) {
        V old = hash.put(name, item);
        if (old == null) {
            keyNames.insertElementAt(name, index);
        }
        return old;
    }

    public StringVector getKeyNames() {
        return keyNames;
    }

    /**
     * Sorts a copy, leaving insertion order intact.
     */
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
     * Keys from the argument that are absent here are skipped; the result follows the argument's
     * order.
     */
    public StringKeyDictionary<V> subSets(Collection<String> keys) {
        StringKeyDictionary<V> subs = new StringKeyDictionary<>();

        for (String key : keys) {
            V item = get(key);
            if (item != null) {
                subs.put(key, item);
            }
        }

        return subs;
    }

    public VectorT<V> getItems() {
        return getItems(new VectorT<>());
    }

    /**
     * Copies in dict's key order; existing keys are overwritten in place.
     */
    public void addItems(StringKeyDictionary<? extends V> dict) {
        for (String key : dict.getKeyNames()) {
            put(key, dict.get(key));
        }
    }

    /**
     * Iterates a new VectorT built by getItems, so edits to the dictionary during a loop do not
     * disturb it.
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
     * Writes each matching key and value into result via put and returns that same object, so a
     * subclass dictionary can be passed in.
     */
    public <D extends StringKeyDictionary<V>> D filter(Predicate<? super V> filter, D result) {
        for (String key : keyNames) {
            V v = get(key);

            if (filter.test(v)) {
                result.put(key, v);
            }
        }

        return result;
    }

    public VectorT<V> filter(Predicate<? super V> filter) {
        VectorT<V> list = new VectorT<>();

        for (String key : keyNames) {
            V v = get(key);

            if (filter.test(v)) {
                list.add(v);
            }
        }

        return list;
    }

    /**
     * Null values and other types are skipped, since isInstance is false for them.
     */
    public <S extends V> List<S> filterByClass(Class<S> cls) {
        VectorT<S> list = new VectorT<>();

        for(V obj : this) {
            if (cls.isInstance(obj)) {
                list.add(cls.cast(obj));
            }
        }

        return list;
    }

    /**
     * First match in insertion order, or null.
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
