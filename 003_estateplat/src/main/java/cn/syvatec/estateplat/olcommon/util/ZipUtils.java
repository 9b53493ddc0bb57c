package cn.syvatec.estateplat.olcommon.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils implements Serializable {

    /** Writes the files, each an entry of its own name, as a zip into the stream (which stays open). */
    public static void toZip(List<File> files, OutputStream out) {
        try {
            ZipOutputStream zip = new ZipOutputStream(out);
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
            zip.finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
