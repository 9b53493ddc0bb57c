/*
 * Uploads one local file to the FTP server, creating the target folder path one level at a time.
 */
package cn.syvatec.estateplat.olcommon.util;

import com.alnerex.config.AppConfig;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * The file server's FTP uploads (settings ftp.server.ip, ftp.server.port, ftp.server.username, ftp.server.password).
 */
public class FtpUtils implements Serializable {

    /** Uploads the local file as fileName into the folder dir (made when missing); whether it was stored. */
    public static boolean uploadFile(String dir, String fileName, String localFile) {
        FTPClient ftp = new FTPClient();
        // A missing local file throws FileNotFoundException, an IOException, which the catch
        // rethrows as IllegalStateException.
        try (InputStream in = new FileInputStream(localFile)) {
            // A blank port setting falls back to 21. A port that is not a number throws
            // NumberFormatException here.
            ftp.connect(AppConfig.getProperty("ftp.server.ip"), Integer.parseInt(org.apache.commons.lang3.StringUtils.defaultIfBlank(AppConfig.getProperty("ftp.server.port"), "21")));
            if (!ftp.login(AppConfig.getProperty("ftp.server.username"), AppConfig.getProperty("ftp.server.password"))) {
                // A refused login returns false without uploading; the finally block still
                // disconnects.
                return false;
            }
            ftp.enterLocalPassiveMode();
            // Binary mode sends the bytes unchanged, without line-ending conversion.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // For "a/b/c" the loop enters a, then b, then c, making each one that is missing.
            // Empty parts from leading or doubled slashes are skipped.
            for (String part : dir.split("/")) {
                if (!part.isEmpty() && !ftp.changeWorkingDirectory(part)) {
                    ftp.makeDirectory(part);
                    ftp.changeWorkingDirectory(part);
                }
            }
            return ftp.storeFile(fileName, in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            // Errors while disconnecting are ignored, so they never replace the upload's result or
            // its exception.
            try {
                if (ftp.isConnected()) {
                    ftp.disconnect();
                }
            } catch (IOException e) {
                // closing only
            }
        }
    }
}
