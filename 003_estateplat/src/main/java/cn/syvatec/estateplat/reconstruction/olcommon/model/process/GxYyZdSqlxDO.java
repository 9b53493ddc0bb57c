/*
 * Maps table gx_yy_zd_sqlx, keyed by dm, with five further String fields. @Data's equals compares
 * all six fields, not just the key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.process;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_zd_sqlx")
public class GxYyZdSqlxDO implements Serializable {
    @Id
    private String dm;

    private String mc;
    private String sfxyns;
    private String qlrsfxyyq;
    private String ywrsfxyyq;
    private String sfdy;

}
