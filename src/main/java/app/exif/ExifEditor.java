/*
 * Opens image metadata through ExifInterface from a file descriptor or a path; both constructors
 * pass on the IOException when reading fails.
 */
package app.exif;

import android.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;

public class ExifEditor extends ExifInterface {

    public ExifEditor(FileDescriptor fileDescriptor) throws IOException {
        super(fileDescriptor);
    }

    public ExifEditor(String filename) throws IOException {
        super(filename);
    }
}
