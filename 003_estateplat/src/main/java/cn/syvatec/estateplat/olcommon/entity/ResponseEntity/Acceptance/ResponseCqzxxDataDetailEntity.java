/*
 * Describes one cqxx entry of ResponseCqzxxDataEntity as 49 strings and a qlr list of DyYwrEntity,
 * with Lombok generating accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseCqzxxDataDetailEntity implements Serializable {

    private String gxrzjh;
    private String gxr;
    private String fczh;
    private List<DyYwrEntity> qlr;
    /**
     * The mixed-case ghytMc, and fwjgMc, fwlxMc and fwxzMc further down, produce accessors such as
     * getGhytMc and property names with a capital M. These differ in case from the lowercase
     * zdytmc style.
     */
    private String ghytMc;
    private String qlqtzk;
    private String qlxzmc;
    private String bdcdyh;
    private String jzmj;
    private String qllxmc;
    private String zdzhmj;
    private String zdytmc;
    private String zl;
    private String sfcf;
    private String sfyg;
    private String sfyy;
    private String sfdy;
    private String slbh;
    private String zdqlxzmc;
    private String zdmj;
    private String zsly;
    private String xmid;
    /**
     * jzmj, zdmj and zdzhmj are separate fields, and none is filled from another here.
     */
    private String mj;
    private String ghyt;
    private String zdqlxz;
    private String zdyt;
    private String cqzh;
    private String bdcdybh;

    private String bdclxmc;
    private String jznf;
    private String fjh;
    private String zrzh;
    private String fwxz;
    private String fwjg;
    private String szc;
    private String zcs;
    private String djsj;
    private String qllx;
    private String bdclx;
    private String fwjgMc;
    private String fwlx;
    private String fwlxMc;
    private String fwxzMc;
    private String tdsyqlx;
    private String tdsyqlxmc;
    private String yt;
    private String qxdm;
    private String xzjddm;
    private String xzjdmc;
    private String tnjzmj;
}
