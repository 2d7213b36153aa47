/*
 * Keeps a list's element Class beside its contents so that arrays come out with the real element
 * type and untyped objects can be checked as they are added. Static helpers build a list from
 * given values or from the text lines read out of a file or stream.
 */
package edu.renmefen.si.io.services.pubField;

import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.List;

public class PublicList<T> extends VectorT<T> {
	private Class<T> cls;

	public PublicList(Class<T> cls) {
		super();
		this.cls = cls;
	}

	public PublicList(Class<T> cls, List<T> list) {
		super();
		this.cls = cls;
		for (int i = 0; i < list.size(); i++) {
			this.add(list.get(i));
		}
	}

	public Class<T> getListType() {
		return cls;
	}

	@SuppressWarnings("unchecked")
	@Override
	public T[] toArray() {
		// The zero-length array made from cls tells toArray the runtime element type, so callers
		// get a T[] instead of an Object[].
		return super.toArray((T[]) Array.newInstance(cls, 0));
	}

	@SafeVarargs
	public static <T> PublicList<T> create(Class<T> cls, T... objs) {
		PublicList<T> list = new PublicList<T>(cls);
		for (T obj : objs) {
			list.add(obj);
		}
		return list;
	}

	public void addObject(Object obj) {
		// cls.cast throws ClassCastException when obj is not a cls instance, but lets null
		// through.
		add(cls.cast(obj));
	}

	public static PublicList<String> readIntoList(File file) throws IOException {
		// The reader is closed when reading finishes or throws.
		try (AsciiFileReader reader = new AsciiFileReader(new FileInputStream(file))) {
			return reader.readLines(new PublicList<String>(String.class));
		}
	}

	public static PublicList<String> readIntoList(InputStream in) throws IOException {
		// The caller's stream goes to the reader, which is closed on exit.
		try (AsciiFileReader reader = new AsciiFileReader(in)) {
			return reader.readLines(new PublicList<String>(String.class));
		}
	}
}
