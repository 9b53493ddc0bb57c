package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class Qydm implements Serializable {

    private String qymc;

    // the region's code, which ZdController's region lists read as "qydm"
    private String qydm;

}
