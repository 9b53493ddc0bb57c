package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDycxQlrxxDyqrDataEntity implements Serializable {

    private String qlrlx;
    private String dyqrzjzl;
    private String dyqrzjzldm;
    // the party's name and ID number, as the sample answer of ApplyQueryThirdDyZtbdcdjServiceImpl names them
    private String dyqr;
    private String dyqrzjhm;

}
