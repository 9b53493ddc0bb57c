/*
 * Carries one property record as string fields plus three lists of nested static beans. Each
 * nested bean is also Lombok @Data, so each gets its own accessors, equals, hashCode and toString.
 * ResponseBdcdjCqzxxBO's DataBean holds a list of these records.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class BdcdjCqzxxBO implements Serializable {

    private String cqzh;
    private String bdcdyh;
    private String zl;
    private String mj;
    private String fwjg;
    private String fwlx;
    private String ghyt;
    private String ghytmc;
    private String fwxz;
    private String zdyt;
    private String zdqlxz;
    private String tdsyqlx;
    /**
     * The three lists start null; the generated equals compares them element by element, in order.
     */
    private List<FwfzxxBean> fwfzxx;
    private List<QlrBean> qlr;
    private List<FsssxxBean> fsssxx;

    /** 房屋分栋信息, as the registration system answers it. */
    @Data
    public static class FwfzxxBean implements Serializable {
        private String zh;
        private String xmmc;
        private String jzmj;
        private String zcs;
    }

    /** 权利人, as the registration system answers it (证件种类 and 共有方式 by name). */
    @Data
    public static class QlrBean implements Serializable {
        private String qlrmc;
        private String qlrzjzl;
        private String qlrzjh;
        private String gyfs;
        private String qlbl;
        private String qlrlx;
    }

    /** 附属设施. */
    @Data
    public static class FsssxxBean implements Serializable {
        /**
         * FsssxxBean has its own bdcdyh and zl, separate from the outer record's fields of the
         * same names.
         */
        private String bdcdyh;
        private String zl;
        private String fwmj;
        private String ghytdm;
        private String ghytmc;
    }

}
