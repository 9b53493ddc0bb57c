package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDycxQlrxxDyrDataEntity implements Serializable {

    private String qlrlx;
    private String dyrzjzl;
    private String dyrzjzldm;

}
