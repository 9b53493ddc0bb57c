/*
 * Describes one node of a self-nesting tree: fifty-nine String settings plus a lower list of child
 * Sqlx nodes. Lombok @Data generates accessors, equals, hashCode and toString over every member,
 * child list included.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class Sqlx implements Serializable {

    private String sfxyys;
    private String sfxyns;
    private String sfxyyy;
    private String mc;
    private String sfzh;
    private String containDm;
    private String dm;
    private String sfdy;
    private String id;
    private String tyymsxfs;
    private String qlrsfhq;
    private String ywrsfhq;
    private String djsqlx;
    private String ysdjsqlx;
    private String qlrsfxyyq;
    private String ywrsfxyyq;
    private String qlrjhrsfxyyq;
    private String ywrjhrsfxyyq;
    private String qlrdlrsfxyyq;
    private String ywrdlrsfxyyq;
    private String jyhtlx;
    private String sfsxythlc;
    private String hqfs;
    private String qlrjfxmdm;
    private String ywrjfxmdm;
    private String ssyhlx;
    private String slly;
    private String sfss;
    private String djsfzdzf;
    private String djtgjds;
    private String djtsywlx;
    private String djsfzdbj;
    private String djsfcjyz;
    private String sfyztsht;
    private String sftsjy;
    private String sfxyqz;
    private String sfxyysl;
    private String sfcqzhyz;
    private String qlrsfrzbd;
    private String ywrsfrzbd;
    private String dzqmqzlx;
    private String facevideotemplate;
    private String willtypes;
    private String djsqlxmc;
    private String cnqx;
    private String grade;
    private String subDm;
    /**
     * Child nodes of the same type; equals, hashCode and toString descend into them, so the
     * nesting must end and not loop back to an ancestor, or those calls recurse until the stack
     * overflows.
     */
    private List<Sqlx> lower;
    private String yyzxsd;
    private String num;
    private String mark;
    private String mxid;

    private String sfydy;
    private String djsfcjxm;
    private String sfycjf;
    private String sfdyyz;
    private String sfcfyz;
    private String qlrsfxyqbhy;
    private String qllx;
    private String jkrsfxyyq;
}
