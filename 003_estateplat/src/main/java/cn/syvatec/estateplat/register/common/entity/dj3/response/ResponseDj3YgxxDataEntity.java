package cn.syvatec.estateplat.register.common.entity.dj3.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDj3YgxxDataEntity implements Serializable {

    private String ygxx;
    private String sfdy;
    private String sfcf;
    private String zl;
    private String bdcdyh;
    private String bdcdybh;

}
