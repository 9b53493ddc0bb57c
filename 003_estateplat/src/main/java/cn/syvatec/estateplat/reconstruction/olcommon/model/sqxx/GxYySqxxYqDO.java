/*
 * Row of gx_yy_sqxx_yq keyed by qsrwid, with slbh as a plain column beside it; cjsj is its only
 * Date and the rest are strings.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.*;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_yq")
public class GxYySqxxYqDO implements Serializable {

    @Id
    private String qsrwid;
    private String slbh;
    private String yqsx;
    private String iszf;
    private Date cjsj;
    private String cjzt;
    private String ycxx;
    private String sqlx;

}
