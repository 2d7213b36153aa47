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

/**
 * The listener acts like a client stream that other more defined client streams would extend.
 * An {@link AsciiReader} and {@link AsciiStream} stream listener are added.
 * The objects called use the server name expected on the stream
 * and the called objects align with it. Running on a single thread for each stream
 * of simple format of:
 * <code>
 * {@value AsciiMessageInterface#BEGIN}
 * Name of the object registered
 * Each line of the message
 * {@value AsciiMessageInterface#END}
 * <\code>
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
		this.con = new AsciiMessageInterface(log);
	}

	protected PublicFieldMessageInterface(){
	}

	public final void set(AsciiReader in, AsciiStream out){
		con.set(in, out);
	}

	public void setEndOfStreamListener(Consumer<PublicFieldMessageInterface> listener) {
		con.setEndOfStreamListener(s->listener.accept(this));
	}

	public void addListener(Class<? extends PublicFields> cls){
		con.addListener(cls.getName());
	}

	public void write(PublicFields pub) throws IOException{
		// The type line is the fully qualified class name. A receiver must register the same class
		// for setListener to match.
		con.write(pub.getClass().getName(), streamToString(pub));
	}

	public <L extends PublicList<?>> void write(L pubs) throws IOException{
		// Tagged with the list's own class name, not the "ListT:" prefix, so setArrayListener does
		// not receive these messages.
		con.write(pubs.getClass().getName(), ioDict.write(pubs));
	}

	private String streamToString(Object obj){
		return ioDict.write(obj);
	}

	public<T extends PublicFields> void setListener(Class<T> cls, PublicFieldMessageListener<T> listener){
		// Parse and listener errors are logged with the raw text rather than thrown into the read
		// loop.
		con.setListener(cls.getName(), buf->Log.error(()->{T obj = read(buf, cls);listener.tryToAccept(obj);},"Unable to parse " + buf.toString()));
	}

	public boolean hasMessage(Class<? extends PublicFields> cls) {
		return con.hasMessage(cls.getName());
	}

	public AsciiMessageListener getListener(Class<? extends PublicFields> cls) {
		return con.getListener(cls.getName());
	}

	public void run(){
		con.runTillClose();
	}


	public<T extends PublicFields> T read(StringBuffer sb, Class<T> pub) throws BuildException{
		return ioDict.readObjectT(sb, pub);
	}

	public void close(){
		con.close();
	}

	public boolean isConected() {
		return con.isConnected();
	}

    public<T extends PublicFields> void setArrayListener(Class<T> cls, PublicFieldListListener<T> listener){
        // The "ListT:" prefix keeps list messages apart from single-object messages of the same
        // class. writeArray must use the same prefix.
        con.setListener("ListT:" + cls.getName(), buf->{
        	try{
				PublicList<T> list = ioDict.readListT(buf, cls);
				if(list != null)
					listener.call(list);
			} catch(ExecuteException | BuildException er){Log.error(()->{throw er;}, "Unable to parse " + buf.toString());}
		});
    }

    public<T extends PublicFields> void writeArray(Class<T> cls, List<T> pubs) throws IOException{
        PublicList<T> list = new PublicList<T>(cls, pubs);
        con.write("ListT:" + cls.getName(), streamToString(list));
    }


	public static class BufferedList<T>  {
		public PublicList<T> list;
	}
}
