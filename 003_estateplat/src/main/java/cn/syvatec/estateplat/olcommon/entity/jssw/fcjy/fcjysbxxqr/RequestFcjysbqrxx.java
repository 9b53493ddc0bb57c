/*
 * Holds the single String sjbh, with Lombok accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestFcjysbqrxx implements Serializable {
    private String sjbh;
}
