/*
 * Holds six String fields for one entry of ResponseRestDaxxFcData.qlrList. Lombok @Data derives
 * equality from all six, so identical entries compare equal.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.daxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRestDaxxFcQlrData implements Serializable {

    private String qlrmc;
    private String qlrzjzl;
    private String qlrzjh;
    private String gyfs;
    private String qlbl;
    private String cqzh;

}
