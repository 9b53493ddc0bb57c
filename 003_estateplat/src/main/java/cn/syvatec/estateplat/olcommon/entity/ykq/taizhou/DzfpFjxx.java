/*
 * Serializable Lombok bean of four strings, fjnr, fjlx, fjmc and ddbh; Dzfpxx lists these under
 * the key fjxx.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.taizhou;

import java.io.Serializable;
import lombok.Data;

@Data
public class DzfpFjxx implements Serializable {

    private String fjnr;

    private String fjlx;
    private String fjmc;
    private String ddbh;
}
