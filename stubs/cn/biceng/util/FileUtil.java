package cn.biceng.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/** Stand-in for the biceng e-seal SDK (cn.biceng), which no open registry serves; the seal platform is not rebuilt: files to and from bytes. */
public class FileUtil {

    public static void byte2File(byte[] data, String filePath, String fileName) {
        try {
            Files.createDirectories(new File(filePath).toPath());
            Files.write(new File(filePath, fileName).toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] File2byte(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
