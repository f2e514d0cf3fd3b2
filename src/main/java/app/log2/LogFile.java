/*
 * Holds a File made from a path, plus a settable, initially null output stream.
 */
package app.log2;

import java.io.File;
import java.io.FileOutputStream;

public final class LogFile {
    public final File file;

    public FileOutputStream stream;

    public LogFile(String str) {
        this.file = new File(str);
    }
}
