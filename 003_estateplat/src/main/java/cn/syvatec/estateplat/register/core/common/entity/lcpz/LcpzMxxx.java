package cn.syvatec.estateplat.register.core.common.entity.lcpz;

import java.io.Serializable;
import lombok.Data;

@Data
public class LcpzMxxx implements Serializable {

    private String mxmc;
    private String mkxx;

}
