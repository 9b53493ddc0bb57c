/*
 * Holds two Strings, xmid and sqid, with accessors, equals and hashCode generated by Lombok @Data.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjUpload;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestFjUploadFjxmData implements Serializable {

    private String xmid;
    private String sqid;

}
