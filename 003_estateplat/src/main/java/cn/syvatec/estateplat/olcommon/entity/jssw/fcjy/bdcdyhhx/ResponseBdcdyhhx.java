/*
 * Holds the single String fhm, with Lombok accessors, equals and hashCode.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcdyhhx implements Serializable {

    private String fhm;

}
