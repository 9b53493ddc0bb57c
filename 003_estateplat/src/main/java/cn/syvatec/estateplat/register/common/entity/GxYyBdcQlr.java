package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

/** A holder of a registration project (gx_yy_bdc_qlr): qlrlb 1 the buyer, 2 the seller. */
@Data
public class GxYyBdcQlr implements Serializable {

    @Id
    private String qlrid;
    private String xmid;
    private String qlrmc;
    private String zjh;
    private String dh;
    private String qlrlb;
}
