package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDycxQlrxxDyrDataEntity implements Serializable {

    private String qlrlx;
    private String dyrzjzl;
    private String dyrzjzldm;
    // the party's name and ID number, as the sample answer of ApplyQueryThirdDyZtbdcdjServiceImpl names them
    private String dyr;
    private String dyrzjhm;

}
