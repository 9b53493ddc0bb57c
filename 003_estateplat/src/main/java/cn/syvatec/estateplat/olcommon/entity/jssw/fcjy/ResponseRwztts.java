/*
 * Holds the fhm and fhxx Strings, the same two names Rwzt starts with.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRwztts implements Serializable {

    private String fhm;
    private String fhxx;

}
