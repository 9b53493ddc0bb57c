package cn.syvatec.estateplat.register.common.entity.dj3.response;

import java.util.List;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDj3CqzxxDataEntity implements Serializable {

    private String xzqydm;
    private String queryId;
    private String qlr;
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

    /** An annex of the right (fsssxx). */
    @Data
    public static class CqzxxFsxx implements Serializable {
        private String zl;
        private String ghytmc;
        private String fwmj;
    }

    private String bdcdybh;
    private String bdcdyh;
    private List<CqzxxFsxx> fsssxx;
}
