/*
 * Holds thirty-seven String fields with @Data accessors and value equality. No value is typed as a
 * number or a date, so none is parsed or range-checked here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwFwxxModel implements Serializable {

    private String xzqhdm;
    private String fwjg;
    private String fwxz;
    private String fwlx;
    private String fwcxdm;
    private String fwyt;
    private String qydm;
    private String ywxl;
    private String qdfs;
    private String szxzjd;
    private String qlxzdm;
    private String ghytdm;
    private String djsj;
    /**
     * From here the mc-suffixed fields stand beside the codes above, such as xzqhdm beside xzqhmc.
     * Nothing in this class keeps a code and its name in step.
     */
    private String xzqhmc;
    private String fwjgmc;
    private String fwxzmc;
    private String fwlxmc;
    private String fwcxmc;
    private String fwytmc;
    private String qymc;
    private String ywxlmc;
    private String qdfsmc;
    private String szxzjdmc;
    private String qlxzmc;
    private String ghytmc;
    private String zdmj;
    private String zdytmc;
    private String fwmj;
    private String fwzcs;
    private String fwszc;
    private String jzmj;
    private String zfzwdm;
    private String zbdcdyh;
    private String bdcxmmc;
    private String fwzh;
    /**
     * slbh and sqid are plain Strings like the rest, and equals compares every field, not just
     * these two.
     */
    private String slbh;
    private String sqid;

}
