/*
 * Holds three Strings, fjlxmc, sqid and xmid. ResponseRestFjUploadFjxmData also has sqid and xmid,
 * but the two types are not linked in code.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestFjxxFjxmData implements Serializable {

    private String fjlxmc;
    private String sqid;
    private String xmid;

}
