/*
 * Three String fields for a jssys request; the hand-written RequestSwcxBody holds the same three.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jssys;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestJssysDataEntity implements Serializable {

    private String ywsldh;
    private String jyuuid;
    private String htbh;

}
