/*
 * Wraps a NetInput so that each read() turns one chunk of received bytes into a parsed SICsv line,
 * reusing a single ByteBuf across calls. open() must come before read(), and close() ends the
 * stream.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.ByteBuf;
import edu.renmefen.si.io.services.sources.net.NetInput;

import java.io.IOException;

public class NetCSVInput {
    private NetInput ins;
    ByteBuf buf;

    public NetCSVInput(int bufferSize, NetInput ins){
        buf = new ByteBuf(bufferSize);
        this.ins = ins;
        
    }

    public void open() throws IOException {
        ins.open();
    }

    public SICsv read() throws BuildException, IOException
    {
        int n = ins.read(buf.getByteArray());
        String str = buf.getString(0,n);
        return new SICsv(str);
    }

    public void close() throws IOException {
        ins.close();
    }

}
