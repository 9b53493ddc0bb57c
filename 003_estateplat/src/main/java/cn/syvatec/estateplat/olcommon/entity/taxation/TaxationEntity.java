/*
 * Holds fifty properties under Lombok @Data. All of them are Strings except cjsj, which is a
 * java.util.Date; the fields written as java.lang.String are the same type as the rest. The
 * generated equals and hashCode use every field, so two records with the same guid but different
 * swzt values are unequal.
 */
package cn.syvatec.estateplat.olcommon.entity.taxation;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class TaxationEntity implements Serializable {

    private String jbrzjh;
    private String nsrsbh;
    private String qlrid;
    private String slbh;
    private String sqid;
    /**
     * Lombok's getter returns this same Date object rather than a copy, so changing it through the
     * getter changes the entity and its hashCode.
     */
    private Date cjsj;
    private String guid;
    private String cjrUser;
    private String zsswjgDm;
    private String scqdfwsj;
    private String scqdfwcb;
    private String scqdfwjyfsdm;
    private String jdxzdm;
    private String sfzrfzkp;
    private String bz;
    private String ysskssyf;
    private String sl;
    private String ynse;
    private String zsxmDm;
    private String zspmDm;
    private String swzt;
    private String zrfcrfgxdm;
    private String cjrOrgid;
    private String pzhm;
    private String dzsphm;
    private String nsrmc;
    private String nsrlx;
    private String sylxdm;
    private String jbr;
    private String jbrzjzl;
    private String jdxzmc;
    private String zsswjgMc;
    private String scqdfwjyfsmc;
    private String zrfcrfgxMc;
    private String fpje;
    private String fpse;
    private String sjje;
    private String zsxmMc;
    private String zspmMc;
    private java.lang.String htbh;
    private java.lang.String dz;
    private java.lang.String tpr;
    private java.lang.String pzzlDm;
    private java.lang.String djzclx;
    private java.lang.String ynsehj;
    private java.lang.String skssqq;
    private java.lang.String skssqz;
    private java.lang.String kssl;
    private java.lang.String jsyj;
    private java.lang.String jmse;
}
