package cn.syvatec.estateplat.olcommon.entity;

import java.util.List;
import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyFwXx implements Serializable {

    private String xzqhdm;
    private String szxzjd;
    private String sfaj;
    private String fwlx;
    private String fwyt;
    private String sfdbz;
    private String slbh;
    private String sqid;
    private String ghytdm;
    private String fwjg;
    private String fwxz;
    private String fwcxdm;
    private String qydm;
    private String ywxl;
    private String qdfs;
    private String zdytdm;
    private String jzmj;
    private String fwytmc;
    private String ghytmc;
    private String qcckmj;
    private String zxcckmj;
    private String glmj;
    private String fwzh;
    private String fwdyh;
    private String fwszc;
    private String fwfh;
    private String sctnmj;
    private String ccsmj;
    private String jznf;
    private String xqmc;
    private String bdcxmmc;
    private String fwzcs;
    private String fwxxly;
    private String xzqhmc;
    private String szxzjdMc;
    private String fjh;
    private String fwjgmc;
    private String fwmj;
    private String scftmj;
    private String zdmj;
    private String jgsj;
    private String zdytmc;
    private String zlqk;
    private String czr;
    private String jzqqk;
    private String dyqk;
    private String qlxzdm;
    private String fwid;
    private String ywxlmc;
    private String qlxzmc;
    private String ycjzmj;
    private String syqr;
    private String fwxzmc;
    private String fwlxmc;
    private String qdfsmc;

    private String qtqlzk;
    private List<GxYyLjz> ljzxx;
    private String bdcdyfwlx;
    private String fwlbdm;
    private String fwlbmc;
    private String qymc;
    private String zlqkMc;
    private String dyqkMc;
    private String jzqqkMc;
    private String zxzk;
    private String sfdc;
    private String jcnf;
}
