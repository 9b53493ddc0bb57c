package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseKsClfHtfjxxBodyBO implements Serializable {

    private String files;
    private String mldm;

}
