/*
 * Holds a side string, a base64Str string and a fileName, with accessors generated by Lombok
 * @Data.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class UserOcrCertifyPhoto implements Serializable {

    private String side;
    private String base64Str;
    private String fileName;

}
