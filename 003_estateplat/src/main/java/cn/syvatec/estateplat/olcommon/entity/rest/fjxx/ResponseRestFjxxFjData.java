/*
 * Holds four Strings for each list entry: fileType, imgurl, fjid and fileName. Unlike
 * ResponseRestFjUploadFjData, it has no base64Str field.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestFjxxFjData implements Serializable {

    private String fileType;
    private String imgurl;
    private String fjid;
    private String fileName;

}
