/*
 * Holds one record as string fields that mostly come in pairs, a field and its mc twin, such as
 * fwlx with fwlxmc, or tdyt, tdyt2 and tdyt3 each with its own mc field, followed by the sf
 * fields. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYcFwxxEntity implements Serializable {

    private String zl;
    private String fwlx;
    private String fwlxmc;
    private String tdsyqlx;
    private String tdsyqlxmc;
    private String tdyt;
    private String tdytmc;
    private String tdyt2;
    private String tdytmc2;
    private String tdyt3;
    private String tdytmc3;
    private String ghyt;
    private String ghytmc;
    private String fwjg;
    private String fwjgmc;
    private String fwxz;
    private String fwxzmc;
    private String xzqydm;
    private String xzqymc;
    private String sfdy;
    private String sfcf;
    private String sfsd;
    private String sfyy;
    private String sfdj;

}
