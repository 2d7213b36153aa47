/*
 * Sends and receives PublicFields objects through AsciiMessageInterface. The message type is the
 * object's fully qualified class name, and the body is the serializer's text form. Typed listeners
 * are wrapped so each body is parsed back into the class before delivery. Lists use a type
 * prefixed with "ListT:", so a class can have a single-object listener and a list listener at the
 * same time. Streams must be given, by constructor or set, before run or write.
 */
package edu.renmefen.si.io.services.messaging;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.definition.PublicFields;
import edu.renmefen.si.io.services.ascii.AsciiReader;
import edu.renmefen.si.io.services.ascii.AsciiStream;
import edu.renmefen.si.io.services.logging.Log;
import edu.renmefen.si.io.services.logging.SimpleLog;
import edu.renmefen.si.io.services.pubField.PublicFieldSerializer;
import edu.renmefen.si.io.services.pubField.PublicList;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * reads and writes messages. annotates them with Message tag in the beginning
 */
public class PublicFieldMessageInterface {
	private AsciiMessageInterface con;
	private PublicFieldSerializer ioDict;


	public PublicFieldMessageInterface(PublicFieldSerializer ioDict, AsciiReader in, AsciiStream out, SimpleLog log) {  
		this(ioDict, log);
		set(in, out);
	}

	public PublicFieldMessageInterface(PublicFieldSerializer ioDict, SimpleLog log) {
		this.ioDict = ioDict;
		con = new AsciiMessageInterface(log);
	}
	
	protected PublicFieldMessageInterface() {}

	
	public final void set(AsciiReader in, AsciiStream out) {
		con.set(in, out);
	}
	
	public void setEndOfStreamListener(Consumer<PublicFieldMessageInterface> listener) {
		con.setEndOfStreamListener(s->listener.accept(this));
	}

	public void addListener(Class<? extends PublicFields> cls) {
		con.addListener(cls.getName());
	}

	public void write(PublicFields pub) throws IOException {
		con.write(pub.getClass().getName(), streamToString(pub));
	}
	
	public <L extends PublicList<?>>  void write(L pubs) throws IOException {
		// The type here is the list object's own class name, which is not the "ListT:" type that
		// writeArray writes and setArrayListener matches.
		con.write(pubs.getClass().getName(), ioDict.write(pubs));
	}

	private String streamToString(Object obj) {
		return ioDict.write(obj);
	}
	
	public <T extends PublicFields> void setListener(Class<T> cls, PublicFieldMessageListener<T> listener) {
		// Parsing and the listener call both run inside Log.error, which gets the raw body text
		// for its message.
		con.setListener(cls.getName(), sb->Log.error(()->{
			T obj = read(sb, cls);
			listener.tryToAccept(obj);	
		}, "Unable to parse "+sb.toString()));
	}


	public boolean hasMessage(Class<? extends PublicFields> cls) {
		return con.hasMessage(cls.getName());
	}

	public AsciiMessageListener getListener(Class<? extends PublicFields> cls) {
		return con.getListener(cls.getName());
	}

	public void run() {
		con.runTillClose();
	}

	@SuppressWarnings("unchecked")
	public <T extends PublicFields> T read(StringBuffer sb, Class<T> pub) throws BuildException {
		// The unchecked cast relies on readObjectT returning an instance of pub.
		return (T) ioDict.readObjectT(sb, pub);
	}

	public void close() {
		con.close();
	}

	public boolean isConected() {
		return con.isConnected();
	}
	
	
	public <T extends PublicFields> void setArrayListener(Class<T> cls, PublicFieldListListener<T> listener) {
		// Matches the "ListT:" type written by writeArray. Parse failures are logged and not passed on,
		// and a null list is never passed to the listener.
		con.setListener("ListT:"+cls.getName(), sb->{	
			try {
				PublicList<T> list = ioDict.readListT(sb, cls);
				if (list != null) {
					listener.call(list);	
				}
			} catch (ExecuteException | BuildException er) {
				Logger.getLogger(PublicFieldMessageInterface.class.getName()).log(Level.WARNING, "Unable to parse "+sb.toString(), er);
			}
		});
	}
	
	public static class BufferedList<T> {
		public PublicList<T> list;
	}
	
	public <T extends PublicFields> void  writeArray(Class<T> cls, List<T> pubs) throws IOException {
		// For a class Foo in package p, the message type is "ListT:p.Foo".
		PublicList<T> list = new PublicList<>(cls, pubs);
		String pubName = "ListT:"+cls.getName();
		con.write(pubName, streamToString(list));
	}

}
