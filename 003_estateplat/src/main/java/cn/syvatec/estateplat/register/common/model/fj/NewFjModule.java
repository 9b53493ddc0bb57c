package cn.syvatec.estateplat.register.common.model.fj;

import java.io.Serializable;
import lombok.Data;

@Data
public class NewFjModule implements Serializable {

    private String slbh;
    private String sqid;
    private String fj;
    private String fjxm;
    private FjChunk fjChunk;
    private String ywxtslbh;
    private Boolean checkSupplyFj;

}
