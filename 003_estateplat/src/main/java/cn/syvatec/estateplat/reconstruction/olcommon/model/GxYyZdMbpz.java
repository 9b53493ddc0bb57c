/*
 * Holds eight String fields, qydm through qlrlx, with @Data accessors and value equality over all
 * eight.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZdMbpz implements Serializable {

    private String qydm;
    private String sfqzmb;
    private String sqlxdm;
    private String djyy;
    private String fjlxdm;
    private String mbmc;
    private String mblj;
    private String qlrlx;

}
