/*
 * Result row of gx_yy_tz_sqxx_result without an @Id, pairing codes with their names: djlxdm with
 * djlxmc, dyfs with dyfsmc, swzt with swztmc, fwyt with fwytmc and sqlx with sqlxmc.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.tz;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_tz_sqxx_result")
public class GxYyTzSqxxResultDO implements Serializable {

    private String sqlx;
    private String ishis;
    private String djlxdm;
    private String djlxmc;
    private String sqid;
    private String dyfs;
    private String dyfsmc;
    private String swzt;
    private String swztmc;
    private String ywrmc;
    private String sqlxmc;
    private String sfxyns;
    private String fwyt;
    private String fwytmc;

}
