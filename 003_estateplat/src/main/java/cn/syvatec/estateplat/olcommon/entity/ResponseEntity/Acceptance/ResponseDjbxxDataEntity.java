/*
 * One register record as the archive answer's sqxx list carries it. It has flat String fields for
 * the unit and its right, and nested lists of dyxx, cfxx, yyxx, jzqxx, djxx, ygxx and sdxx
 * entries. It also has a qlr list typed by the register module's DyYwrEntity. Lombok @Data
 * generates the accessors. Because every scalar is a String, areas, shares and times keep the
 * source's text form, and callers must parse them and allow for null.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDjbxxDataEntity implements Serializable {

    private String xzqydm;
    private String xzqymc;
    private String cxbh;
    private String proid;
    private String xmid;
    private String zddm;
    private String bdcdyh;
    private java.lang.String jgsj;
    private String jznf;
    private java.lang.String djsj;
    private String fczfzsj;
    private String fwytmc;
    private String fwjg;
    /**
     * These five lists spell out full package names although their types live in this package, so
     * they resolve to the same classes the short names would.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity> dyxx;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity> cfxx;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxYyxxDataEntity> yyxx;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxDataEntity> jzqxx;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDjxxDataEntity> djxx;
    private String cqzh;
    /**
     * qlr reuses DyYwrEntity from the register module's dy package rather than a type from this
     * package, so changes to that class reach this record.
     */
    private List<DyYwrEntity> qlr;
    private String bdcqzhs;
    private String bdclx;
    private String qlqssj;
    private String qljssj;
    private String qlrmc;
    private String zl;
    private String jzmj;
    private String qlrzjhm;
    private String qllx;
    private String fwxz;
    private String szc;
    private String zcs;
    private String tnmj;
    private String ftmj;
    private String gyfs;
    private String fwlx;
    private String qlxz;
    private String gybl;
    private String cqly;
    private String zdzhyt;
    private String zdzhqlxz;
    private String zdzhmj;
    private String djlx;
    private String djyy;
    private List<ResponseDjbxxYgxxDataEntity> ygxx;
    private List<ResponseDjbxxSdxxDataEntity> sdxx;
    private String fwytdm;
    private String bdcdybh;
    private String fj;
    private String dytdmj;
    private String fttdmj;
    private String xzqhszdm;
}
