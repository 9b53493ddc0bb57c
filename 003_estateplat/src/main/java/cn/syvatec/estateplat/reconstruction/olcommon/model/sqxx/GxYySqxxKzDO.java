/*
 * Row of gx_yy_sqxx_kz with a single column, sqid, and no declared @Id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_kz")
public class GxYySqxxKzDO implements Serializable {

    private String sqid;

}
