package cn.syvatec.estateplat.register.core.common.entity.lcpz;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

/** 模箱信息: a flow's model box, its module groups (mkxx: a JSON array of MkxxDto). */
@Data
@Table(name = "lcpz_mxxx")
public class LcpzMxxx implements Serializable {

    @Id
    private String mxid;
    private String mxmc;
    private String mkxx;

}
