package app.player;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class RangedFileInputStream extends FileInputStream {

    public final long length;

    public RangedFileInputStream(LocalFileServer localFileServer, File file, long length) throws FileNotFoundException {
        super(file);
        this.length = length;
    }

    @Override
    public int available() {
        return (int) length;
    }
}
