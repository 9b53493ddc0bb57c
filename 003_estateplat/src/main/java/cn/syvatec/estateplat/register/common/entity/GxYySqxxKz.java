/*
 * A serializable Lombok bean of forty-four String fields, keyed by sqid through JPA @Id. The @Data
 * equality still compares all forty-four fields, so two objects with the same sqid but different
 * values are not equal.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

@Data
public class GxYySqxxKz implements Serializable {

    private String jffs;
    /** the key (one extension an application, saved by its sqid) */
    @Id
    private String sqid;
    /**
     * java.lang.String written out in full is the same type as the other String fields.
     */
    private java.lang.String djsy;
    private String proid;
    private String emstszt;
    private String jcyy;
    /**
     * cxzt, cxmd and cxmdst are distinct fields, and none is derived from another.
     */
    private String cxzt;
    private String lslxdh;
    private String lawsbh;
    private String lszh;
    private String cxsqrlb;
    private String cxmdst;
    private String sjly;
    private String fbdw;
    private String jkfs;
    /**
     * Fields such as sfsftg are strings rather than booleans, so null is possible beside whatever
     * text callers store.
     */
    private String sfsftg;
    private String djzsxsdm;
    private String sfsxythlc;
    private String gzdjlxdm;
    private String gzzt;
    private String gzyj;
    private String gznr;
    private String sfwqkf;
    private String zxzh;
    private String djhdbs;
    private String swhdbs;
    private String sfxxbl;
    private String sfwcspgz;

    private String sfyhzl;

    private String sqdwwybs;

    private String sfzdcj;

    private String sftzzs;
    private String gglx;
    private String ysdqdm;
    private String cqdw;
    private String sqcltjfs;
    private String xmzbh;
    private String sdqczr;
    private String jzjg;
    private String wyzr;
    private String cxmd;
    private String sfxydbfz;

    private String sftsys;
    private String bclyy;
}
