/*
 * Holds three Strings: fileType, fileName and base64Str. base64Str is kept as one String and is
 * not decoded here.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjUpload;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestFjUploadFjData implements Serializable {

    private String fileType;
    private String fileName;
    private String base64Str;

}
