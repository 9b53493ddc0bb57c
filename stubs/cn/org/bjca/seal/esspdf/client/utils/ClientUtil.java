package cn.org.bjca.seal.esspdf.client.utils;

import java.io.File;
import java.io.IOException;
import org.apache.commons.io.FileUtils;

/** Stand-in for the BJCA seal server client (cn.org.bjca), which no open registry serves; the seal server is not rebuilt: writes a file (commons-io). */
public class ClientUtil {

    public static void writeByteArrayToFile(File file, byte[] data) throws IOException {
        FileUtils.writeByteArrayToFile(file, data);
    }
}
