/*
 * Maps table gx_yy_qlr_jtcy with seven String fields and no @Id, so neither qlrid nor sqid is
 * declared as the key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_qlr_jtcy")
public class GxYyQlrJtcyDO implements Serializable {

    private String qlrid;

    private String sqid;

    private String jtcymc;

    private String jtcyzjh;

    private String jtgx;

    private String jtcyzjzl;

    private String jtcyhyzt;

}
