/*
 * Four strings with Lombok accessors and two constructors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf;

import java.io.Serializable;
import lombok.Data;

@Data
public class CqplsfCcSqxxDTO implements Serializable {

    private String jfje;
    private String sqid;
    private String slbh;
    private String qlr;

    public CqplsfCcSqxxDTO() {
    }

    public CqplsfCcSqxxDTO(String arg0, String arg1) {
    }

}
