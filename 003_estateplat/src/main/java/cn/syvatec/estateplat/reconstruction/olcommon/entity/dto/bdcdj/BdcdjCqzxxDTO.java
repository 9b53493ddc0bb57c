package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class BdcdjCqzxxDTO implements Serializable {

    private String fwjg;
    private String fwlx;
    private String ghyt;
    private String ghytmc;
    private String fwxz;
    private String zdyt;
    private String zdqlxz;
    private String tdsyqlx;
    private String xzqydm;
    private String xzqymc;
    private String fwjgmc;
    private String fwlxmc;
    private String fwxzmc;
    private String zdytmc;
    private String zdqlxzmc;
    private String tdsyqlxmc;

}
