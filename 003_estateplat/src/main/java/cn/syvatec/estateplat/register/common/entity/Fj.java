/*
 * Serializable Lombok data holder of a file's names, path, id and Base64 content, all as text.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Fj implements Serializable {

    private String fileName;
    private String imgurl;
    private String fjid;
    private String fjmc;
    private String filePath;
    /**
     * The whole Base64 content is kept in memory and in any serialised copy.
     */
    private String base64Str;
    private String createUser;
    private String fjType;
    private String fjly;

}
