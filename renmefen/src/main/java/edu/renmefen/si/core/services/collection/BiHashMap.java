package edu.renmefen.si.core.services.collection;

import java.util.HashMap;

/**
 * A one-to-one map that can be looked up by key or by value.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class BiHashMap<K, V> {
	private final HashMap<K, V> keyValue = new HashMap<>();
	private final HashMap<V, K> valueKey = new HashMap<>();

	/**
	 * Puts a pair; an earlier pair with the same key or the same value is removed.
	 * @param key the key
	 * @param value the value
	 */
	public void put(K key, V value) {
		V oldValue = keyValue.remove(key);
		if (oldValue != null) valueKey.remove(oldValue);
		K oldKey = valueKey.remove(value);
		if (oldKey != null) keyValue.remove(oldKey);
		keyValue.put(key, value);
		valueKey.put(value, key);
	}

	/**
	 * @param key the key
	 * @return the value, or null where the key is absent
	 */
	public V getValue(K key) {return keyValue.get(key);}

	/**
	 * @param value the value
	 * @return the key, or null where the value is absent
	 */
	public K getKey(V value) {return valueKey.get(value);}
}
