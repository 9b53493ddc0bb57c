/*
 * Seven request strings; htbh, slbh and userGuid recur in other types here, while origin and
 * olcommonUrl appear only in this one.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestJyhtFjxxDTO implements Serializable {

    private String htbh;
    private String slbh;
    private String fhcode;
    private String sqid;
    private String userGuid;
    private String origin;
    private String olcommonUrl;

}
