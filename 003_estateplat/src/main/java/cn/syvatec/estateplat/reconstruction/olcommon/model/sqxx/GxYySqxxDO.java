/*
 * Maps table gx_yy_sqxx. @Id marks sqid as the key even though it is declared last, after jfzt,
 * swzt, slbh and sqh.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx")
public class GxYySqxxDO implements Serializable {

    private String jfzt;
    private String swzt;
    private String slbh;
    private String sqh;
    @Id
    private String sqid;

}
