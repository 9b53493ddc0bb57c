/*
 * Lombok @Data bean of thirty-three String fields, and ResponseFwxxTzDataEntity holds a list of
 * them. Every value is kept as a String, so this class does no parsing or format checking. The
 * generated equals and hashCode cover all thirty-three fields.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFwxxTzDataDetailEntity implements Serializable {

    private String bdcdyh;
    private String xzqydm;
    private String xzqymc;
    private String fwlx;
    private String fwlxmc;
    private String tdsyqlx;
    private String tdsyqlxmc;
    private String tdyt;
    private String tdytmc;
    private String ghyt;
    private String ghytmc;
    private String zl;
    private String jzmj;
    private String djh;
    private String bdczddm;
    private String bdcdjq;
    private String bdcdjzq;
    private String sfsd;
    private String sfdy;
    private String sfcf;
    private String qxdm;
    private String sfyy;
    private String fj;
    private String zcs;
    private String sfczzsdj;
    private String tnjzmj;
    private String sfczjzq;
    private String szc;
    private String fwjgmc;
    private String zdmj;
    private String jgrq;
    private String bdcfwxz;
    private String fwjgdm;
}
