/*
 * Carries a file's name, size and raw bytes as public fields. It is loaded whole from disk and can
 * be written back into a chosen folder.
 */
package edu.renmefen.si.io.services.messageBoard.pub;

import edu.renmefen.si.core.definition.PublicFields;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class DataFile implements PublicFields {
    public String filename;
    public int fileSize;
    public byte[] content;

    public DataFile() {

    }

    public DataFile(File f) throws IOException {
        content = Files.readAllBytes(f.toPath());
        fileSize = content.length;
        filename = f.getName();
    }

    public void write(File folder) throws IOException {
        // Keep only the name part so the file stays inside the folder
        File f = new File(folder, new File(filename).getName());
        // Creates the file or overwrites it from the start, so an older, longer file keeps no
        // trailing bytes.
        Files.write(f.toPath(), content, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
    }


}
