/*
 * Fourteen String fields with Lombok-made accessors and value equality: two instances are equal
 * only when every field matches, nulls included.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxcjksSbCxsFyjbxxBean implements Serializable {
    private String lc2;
    private String bdcdyh;
    private String fwlxDm1;
    private String fyjbxxuuid;
    private String wxtid;
    private String xzqhszDm;
    private String jdxzDm;
    private String tdfwdz;
    private String fwzh;
    private String dyh;
    private String fh;
    private String jzjglxDm;
    private String cxDm;
    private String mj;
}
