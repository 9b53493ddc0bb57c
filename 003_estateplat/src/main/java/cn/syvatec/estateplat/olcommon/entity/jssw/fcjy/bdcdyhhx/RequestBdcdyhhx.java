/*
 * Holds the single String sjbh, with Lombok accessors, equals and hashCode.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBdcdyhhx implements Serializable {

    private String sjbh;

}
