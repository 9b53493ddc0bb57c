package cn.syvatec.estateplat.reconstruction.olcommon.util;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FilePathUtil implements Serializable {

    /**
     * Puts today's date folders (yyyy/MM/dd) after the root folder that starts the path:
     * ("fileCenter/x/y", "fileCenter") gives "fileCenter/2024/05/01/x/y"; a path that does not start with the root is kept.
     */
    public static String addDateDirectoriesToFilePath(String filePath, String rootFolder) {
        if (filePath == null || rootFolder == null || !filePath.startsWith(rootFolder)) {
            return filePath;
        }
        String date = new SimpleDateFormat("yyyy" + File.separator + "MM" + File.separator + "dd").format(new Date());
        return rootFolder + File.separator + date + filePath.substring(rootFolder.length());
    }

}
