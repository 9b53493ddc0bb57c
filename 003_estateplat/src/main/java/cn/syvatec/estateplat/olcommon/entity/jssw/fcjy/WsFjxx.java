/*
 * Holds four String fields; it is the element type of the fjxx lists in four response classes
 * here.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class WsFjxx implements Serializable {

    private String fjlx;
    private String fjid;
    private String wjres;
    private String wjsj;
}
