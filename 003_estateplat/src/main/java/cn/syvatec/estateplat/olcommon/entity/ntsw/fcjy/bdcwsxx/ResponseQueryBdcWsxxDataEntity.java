/*
 * A response holding text fields, an mxList of detail rows and a pdf string.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcwsxx;

import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseQueryBdcWsxxDataEntity implements Serializable {

    private String zsjg;
    private String nsrmc;
    private String nsrsbh;
    private String dz;
    private String bz;
    private String tpr;
    private String pzzldm;
    private String pzhm;
    private String djzclx;
    /**
     * Lombok keeps the underscore in the accessor names: getHj_num and setHj_num.
     */
    private String hj_num;
    /**
     * Rows share their type with ResponseKjDzspxxDataEntity.wsxx.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxWsxxMxDataEntity> mxList;
    private String pdf;
}
