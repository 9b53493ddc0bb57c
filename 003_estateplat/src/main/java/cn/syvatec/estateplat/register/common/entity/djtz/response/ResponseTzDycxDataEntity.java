package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzDycxDataEntity implements Serializable {

    private String zqlxqx;
    private String zqlxqxks;
    private String zqlxqxjs;
    private String zgzqqdsshse;
    private String bdbzzqse;
    private String dyfs;
    private ResponseTzDycxQlrxxDataEntity qlrxx;
    private String xzqydm;
    private String dyfsdm;

}
