/*
 * Holds one dj3 answer record as flat Strings plus two nested lists: qlr of CqzxxQlr entries and
 * fsssxx of CqzxxFsxx entries. Lombok @Data on the outer class and each nested static class gives
 * accessors and value equality at every level.
 */
package cn.syvatec.estateplat.register.common.entity.dj3.response;

import java.util.List;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDj3CqzxxDataEntity implements Serializable {

    private String xzqydm;
    private String queryId;
    /**
     * java.util.List is the same type as the imported List used for fsssxx; both lists are null
     * until set, so check before iterating.
     */
    private java.util.List<ResponseDj3CqzxxDataEntity.CqzxxQlr> qlr;
    /**
     * syqr and syqrZjh are single Strings beside the qlr list; nothing derives them from its
     * entries.
     */
    private String syqr;
    private String fwjg;
    private String fwlx;
    private String ghyt;
    private String ghytmc;
    private String fwxz;
    private String zdyt;
    private String zdqlxz;
    private String tdsyqlx;
    private String fczh;
    private String syqrZjh;
    private String bdcqzhs;
    private String xmid;
    private String zl;
    private String zdytmc;
    private String qllxmc;
    private String fwjgmc;
    private String fwlxmc;
    private String fwxzmc;
    private String zdqlxzmc;
    private String tdsyqlxmc;
    private String qllx;
    private String bdcdyh;
    private String mj;
    private String sfdy;
    private String bdcdybh;
    private String sfcf;
    private String zdmj;
    /**
     * zdyt, zdyt2 and zdyt3, with their zdytmc twins, are separate slots; nothing fills or orders
     * them, so a later slot may be set while an earlier is empty.
     */
    private String zdyt2;
    private String zdytmc2;
    private String zdyt3;
    private String zdytmc3;
    private String zcs;
    private String szc;
    private String zsly;
    private String tdsyqx;
    private String tdsyksqx;
    private String tdsyjsqx;
    /**
     * Same numbered-slot pattern as zdyt: tdsyksqx2/tdsyjsqx2 and tdsyksqx3/tdsyjsqx3 are
     * independent of the unnumbered pair.
     */
    private String tdsyksqx2;
    private String tdsyjsqx2;
    private String tdsyksqx3;
    private String tdsyjsqx3;
    private String zrzh;
    private String fjh;

    /** An annex of the right (fsssxx). */
    @Data
    public static class CqzxxFsxx implements Serializable {
        private String zl;
        private String ghytmc;
        private String fwmj;
    }

    private List<CqzxxFsxx> fsssxx;

    /** A holder of the property (权利人). */
    @Data
    public static class CqzxxQlr implements Serializable {
        private String cqzh;
        private String gyfs;
        private String gyfsdm;
        private String qlbl;
        private String qlrmc;
        private String qlrzjh;
        private String qlrzjzl;
        private String qlrzjzldm;
    }
}
