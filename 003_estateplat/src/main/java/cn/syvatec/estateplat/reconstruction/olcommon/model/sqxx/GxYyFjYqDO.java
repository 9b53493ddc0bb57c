/*
 * Maps table gx_yy_fj_yq with only its @Id column, yqid, and @Data accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_fj_yq")
public class GxYyFjYqDO implements Serializable {

    @Id
    private String yqid;

}
