/*
 * Holds twenty-four String fields with @Data accessors. No field is typed as a date or a number,
 * so nothing is parsed here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwTdxxModel implements Serializable {

    private String tdsyqlx;
    private String tdsyqlxmc;
    private String tdyt;
    private String tdytmc;
    /**
     * tdyt2 and tdyt3 repeat the tdyt and tdytmc pair with numeric suffixes, so up to three such
     * pairs can be held.
     */
    private String tdyt2;
    private String tdytmc2;
    private String tdyt3;
    private String tdytmc3;
    private String tdsyqssj;
    private String tdsyjssj;
    private String zdh;
    private String tdzl;
    private String bdcdyh;
    private String zdmj;
    private String tdsyqr;
    private String tdsyqmj;
    private String dytdmj;
    private String fttdmj;
    private String fj;
    private String xmid;
    private String tdzh;
    private String zsly;
    private String slbh;
    private String sqid;

}
