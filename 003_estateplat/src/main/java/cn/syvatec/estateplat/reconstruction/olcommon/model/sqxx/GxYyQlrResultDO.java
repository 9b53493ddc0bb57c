/*
 * Maps table gx_yy_qlr_result with four String fields, qlrid among them, and declares no @Id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_qlr_result")
public class GxYyQlrResultDO implements Serializable {

    private String qlrid;
    private String sqdjlx;
    private String qlrlx;
    private String qlrmc;

}
