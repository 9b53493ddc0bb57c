package cn.syvatec.estateplat.olcommon.controller;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * The archive queries' static methods that other controllers call (its endpoints are not in the checkout): a file's bytes.
 */
public class DaQueryController {

    /** The file's content. */
    public static byte[] File2byte(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
