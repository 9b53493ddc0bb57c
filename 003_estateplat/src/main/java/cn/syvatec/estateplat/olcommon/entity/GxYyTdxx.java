package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyTdxx implements Serializable {

    private String bdcdyh;
    private String slbh;
    private String sqid;
    private String tdytmc;
    private String tdzh;
    private String xmid;
    private String tdyt;
    private String zdmj;
    private String fttdmj;
    private String dytdmj;
    private String tdsyqmj;
    private String tdsyjssj;
    private String tdsyqlxMc;
    private String tdsyqssj;
    private String zdh;
    private String tdsyqlx;
    private String qdfs;
    private String zdzhqllxMc;
    private String zdzhqllx;

    private String fj;
}
