package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs;

import java.io.Serializable;
import lombok.Data;

@Data
public class FcjyxxGetPayUrlBO implements Serializable {

    private String serviceMethod;
    private String swjgdm;
    private String swrydm;

}
