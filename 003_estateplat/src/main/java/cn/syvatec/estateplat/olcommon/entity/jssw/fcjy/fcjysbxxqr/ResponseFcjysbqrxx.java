/*
 * Holds six Strings, the same names as Rwzt, so each returned entry carries its own fhm and fhxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFcjysbqrxx implements Serializable {
    private String fhm;
    private String sjbh;
    private String htbh;
    private String jyuuid;
    private String fwuuid;
    private String fhxx;
}
