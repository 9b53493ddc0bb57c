package cn.syvatec.estateplat.olcommon.util.qrcode;

import java.util.Base64;
import java.nio.file.Paths;
import java.nio.file.Files;
import java.io.IOException;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;

public class FileUtil implements Serializable {

    /** The size in bytes of the content that a Base64 string holds (its length less the padding, times 3/4). */
    public static long base64file_size(String base64) {
        if (base64 == null) {
            return 0L;
        }
        String str = base64.substring(base64.indexOf(',') + 1).replaceAll("\\s", "");
        int padding = str.endsWith("==") ? 2 : str.endsWith("=") ? 1 : 0;
        return str.length() / 4L * 3L - padding;
    }

    /** A size in bytes as kilobytes, two decimals. */
    public static String bytesToKB(long bytes) {
        return new java.math.BigDecimal(bytes).divide(new java.math.BigDecimal(1024), 2, java.math.RoundingMode.HALF_UP).toString();
    }

    /** The file's content as Base64 text. */
    public static String convertFileToBase64(String path) {
        try {
            return Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(path)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the Base64 text's bytes to folder/fileName (the folder made where missing, the file replaced); the file. */
    public static File convertBase64ToFile(String base64, String folder, String fileName) {
        File file = new File(folder, fileName);
        file.getParentFile().mkdirs();
        try {
            java.nio.file.Files.write(file.toPath(), java.util.Base64.getMimeDecoder().decode(base64));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Writes an attachment's Base64 content as fileName into its folder in the file store (the setting upload.path,
     * else the server's data folder), fileCenter/time/sqid with the date's folders, as the attachment's record names it.
     */
    public static java.util.Map BzsaveFile(String base64, String fileName, String sqid, String time, String uuid) {
        java.util.Map result = new java.util.HashMap();
        String filepath = cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil.addDateDirectoriesToFilePath("fileCenter/" + time + "/" + sqid, "fileCenter");
        String uploadPath = com.alnerex.config.AppConfig.getProperty("upload.path");
        String root = org.apache.commons.lang3.StringUtils.isNotBlank(uploadPath) ? uploadPath
                : System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
        if (org.apache.commons.lang3.StringUtils.isBlank(base64)) {
            result.put("code", "0001");
            return result;
        }
        File file = convertBase64ToFile(base64, root + File.separator + filepath, fileName);
        result.put("code", "0000");
        result.put("uuid", uuid);
        result.put("filePath", file.getPath());
        return result;
    }

    /** The file at the address (http(s) or a path) as Base64 text. */
    public static String fileToBase64(String address) {
        try (java.io.InputStream in = address.startsWith("http") ? new java.net.URL(address).openStream()
                : Files.newInputStream(Paths.get(address))) {
            return Base64.getEncoder().encodeToString(in.readAllBytes());
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The file at the address downloaded as fileName into a folder of its own in the system's temp folder. */
    public static File urlToFile(URL url, String fileName) throws IOException {
        File file = new File(Files.createTempDirectory("urlToFile").toFile(), new File(fileName).getName());
        try (InputStream in = url.openStream()) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /** The stream's bytes in Base64. */
    public static String encode(InputStream inputStream) throws IOException {
        return Base64.getEncoder().encodeToString(inputStream.readAllBytes());
    }
}
