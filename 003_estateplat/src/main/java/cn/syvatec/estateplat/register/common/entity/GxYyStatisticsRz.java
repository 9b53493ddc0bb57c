package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyStatisticsRz implements Serializable {

    private String type;
    private String lssl;
    private String dm;

}
