package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_fyzxr")
public class GxYySqxxFyzxrDO implements Serializable {

    /** the 受理编号 and the holder that SqxxFyzxrV3Dao reads by, and the executor's columns (GxYySqxxFyzxr, CrypttableEnum) */
    private String slbh;

    private String qlrid;

    private String zxrmc;

    private String zxrzjh;

    private String zxrzjzl;

    private String zxrlxdh;

}
