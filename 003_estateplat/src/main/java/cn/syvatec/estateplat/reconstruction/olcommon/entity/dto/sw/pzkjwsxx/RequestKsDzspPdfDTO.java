/*
 * Holds six String request fields; Lombok @Data generates their getters, setters, equals, hashCode
 * and toString over all six.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw.pzkjwsxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestKsDzspPdfDTO implements Serializable {

    private String mmhth;
    private String slbh;
    private String sqid;
    private String olcommonUrl;
    private String origin;
    private String userGuid;

}
