/*
 * Maps table gx_yy_qlr with only its @Id column, qlrid, and @Data accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_qlr")
public class GxYyQlrDO implements Serializable {

    @Id
    private String qlrid;

}
