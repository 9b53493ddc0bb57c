package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class BdcdjCqzxxBO implements Serializable {

    private String fwfzxx;
    private String qlr;
    private String fsssxx;

}
