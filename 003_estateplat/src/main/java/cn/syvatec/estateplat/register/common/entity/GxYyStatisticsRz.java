package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

/** A count pushed by code (/v2/wwsq/tjxxts), kept in gx_yy_statistics_rz, the latest one a code. */
@Data
public class GxYyStatisticsRz implements Serializable {

    private String type;
    private String lssl;
    @Id
    private String dm;

}
