/*
 * Maps one row of table gx_yy_pj, an evaluation record, to a Serializable bean whose getters,
 * setters, equals, hashCode and toString are generated by Lombok's @Data from the fields below.
 * Each field is bound to its column by @Column, and ID is the primary key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 评价实体
 */
@Data
@Table(name = "gx_yy_pj")
public class GxYyPjDO implements Serializable {

    /**
     * Fixed serialVersionUID: changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3948547942597535032L;

    @Id
    @Column(name = "ID")
    private String id;

    /**
     * The star level is stored as a String rather than a number, so nothing here limits it to a
     * range.
     */
    @Column(name = "STAR_LEVEL")
    private String starLevel;

    @Column(name = "EVALUATE")
    private String evaluate;

    @Column(name = "SLBH")
    private String slbh;

    @Column(name = "YYBH")
    private String yybh;

    @Column(name = "CREATE_DATE")
    private Date createDate;

    @Column(name = "EVALUATOR")
    private String evaluator;

    /**
     * MYD, JYLF, JYSJ and TJD each have a matching name column further down. The code and its name
     * are set by separate setters, so keeping the two in agreement is left to the caller.
     */
    @Column(name = "MYD")
    private String myd;

    @Column(name = "JYLF")
    private String jylf;

    @Column(name = "JYSJ")
    private String jysj;

    @Column(name = "TJD")
    private String tjd;

    //修改时间
    @Column(name = "UPDATE_DATE")
    private Date updateDate;

    //修改者
    @Column(name = "UPDATE_EVALUATOR")
    private String updateEvaluator;

    //评价类型
    @Column(name = "PJTYPE")
    private String pjtype;

    //满意度名称
    @Column(name = "MYDMC")
    private String mydmc;

    //建议类型名称
    @Column(name = "JYLFMC")
    private String jylfmc;

    //建议事项名称
    @Column(name = "JYSJMC")
    private String jysjmc;

    //推荐度名称
    @Column(name = "TJDMC")
    private String tjdmc;

    @Column(name = "JSZWFW_SBZT")
    private String jszwfwSbzt;

    @Column(name = "JSZWFW_MESSAGE")
    private String jszwfwMessage;

}
