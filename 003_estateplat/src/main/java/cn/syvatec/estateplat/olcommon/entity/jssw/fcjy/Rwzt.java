/*
 * Holds six Strings under the same names as ResponseFcjysbqrxx: fhm, fhxx, sjbh, htbh, jyuuid,
 * fwuuid.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class Rwzt implements Serializable {

    private String fhm;
    private String fhxx;
    private String sjbh;
    private String htbh;
    private String jyuuid;
    private String fwuuid;

}
