/*
 * One list entry of five Strings and a boxed Double ybtse, which is null when absent and throws
 * when unboxed.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYhdkkxxData implements Serializable {

    private String zrfcsfbz;
    private String skssjgdm;
    private String nsrsbh;
    private String dzsphm;
    private Double ybtse;
    private String nsrmc;

}
