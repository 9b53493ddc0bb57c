/*
 * Holds the two Strings zldm and fjnr, with Lombok accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestFcjysbqrfjxx implements Serializable {
    private String zldm;
    private String fjnr;
}
