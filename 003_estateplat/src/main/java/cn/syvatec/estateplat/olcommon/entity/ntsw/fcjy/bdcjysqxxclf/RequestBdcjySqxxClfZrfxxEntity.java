/*
 * One zrfxxModelGrid entry of RequestBdcjySqxxClfEntity, holding every field of
 * RequestBdcjySqxxClfCsfxxEntity plus the three scqd fields; the two classes are unrelated, so a
 * field added to one is absent from the other.
 */
package cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxxclf;

import lombok.Data;
import java.io.Serializable;

@Data
public class RequestBdcjySqxxClfZrfxxEntity implements Serializable {

    /**
     * The three scqd fields are plain strings, so any text set here passes through unchanged.
     */
    private java.lang.String scqdfwcb;
    private java.lang.String scqdfwfs;
    private java.lang.String scqdfwsj;
    private java.lang.String zrrbz;
    /**
     * bdfe2 and szfe are BigDecimal, as in the buyer entity.
     */
    private java.math.BigDecimal bdfe2;
    private java.math.BigDecimal szfe;
    private java.lang.String dz;
    private java.lang.String fwtcDm;
    private java.lang.String gjDm;
    private java.lang.String lxdh;
    private java.lang.String nsrmc;
    private java.lang.String nsrsbh;
    private java.lang.String sfzjhm;
    private java.lang.String sfzjzlDm;
    private java.lang.String zcqrbz;
    private java.lang.String hyzt;
    private java.lang.String poxm;
    private java.lang.String posfzjhm;
    private java.lang.String posfzjzlDm;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcjysqxx.RequestBdcjySqxxCsfxxJtcyEntity> jtcyGrid;
}
