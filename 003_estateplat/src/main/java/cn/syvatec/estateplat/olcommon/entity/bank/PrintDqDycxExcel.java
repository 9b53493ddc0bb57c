package cn.syvatec.estateplat.olcommon.entity.bank;

import java.io.Serializable;
import lombok.Data;

@Data
public class PrintDqDycxExcel implements Serializable {

    private String fczh;
    private String dyzmh;
    private String slzt;
    private String slztmc;
    private String cqzhStr;

}
