/*
 * Holds sixteen fields with @Data accessors. createDate is a mutable Date that the getter hands
 * out as is, not as a copy.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 评价详情: an evaluation of gx_yy_pj as its detail is shown (GxYyPjDao.queryPjDetailById).
 */
@Data
public class GxYyPj implements Serializable {

    private String id;
    private String starLevel;
    private String evaluate;
    private String slbh;
    private String yybh;
    private Date createDate;
    private String evaluator;
    /**
     * myd, jylf, jysj and tjd each sit beside an mc-suffixed companion, and nothing here keeps the
     * two in step.
     */
    private String myd;
    private String mydmc;
    private String jylf;
    private String jylfmc;
    private String jysj;
    private String jysjmc;
    private String tjd;
    private String tjdmc;
    private String pjtype;
}
