package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyGzwxx implements Serializable {

    private String slbh;
    private String sqid;
    private String bdcdyh;

}
