/*
 * Lombok @Data record of 35 fields, every one a String, including the mj fields and the start and
 * end fields such as tdsyqssj and tdsyjssj. Nothing is parsed or checked here, so numeric or date
 * comparisons must convert first. The numbered variants (tdyt2, tdyt3, tdsyqssj2, tdsyjssj3 and so
 * on) are independent fields, each set on its own.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyTdxx implements Serializable {

    private String bdcdyh;
    private String slbh;
    private String sqid;
    private String tdytmc;
    private String tdzh;
    private String xmid;
    private String tdyt;
    private String zdmj;
    private String fttdmj;
    private String dytdmj;
    private String tdsyqmj;
    private String tdsyjssj;
    private String tdsyqlxMc;
    private String tdsyqssj;
    private String zdh;
    private String tdsyqlx;
    private String qdfs;
    private String zdzhqllxMc;
    private String zdzhqllx;
    private String tdyt2;
    private String tdyt3;
    private String tdsyqssj2;
    private String tdsyjssj2;
    private String tdsyqssj3;
    private String tdsyjssj3;
    private String fj;
    private String nydmj;
    private String jsydmj;
    private String gdmj;
    private String ldmj;
    private String cdmj;
    private String qtmj;
    private String tdsyqr;
    private String tdytmc2;
    private String tdytmc3;
}
