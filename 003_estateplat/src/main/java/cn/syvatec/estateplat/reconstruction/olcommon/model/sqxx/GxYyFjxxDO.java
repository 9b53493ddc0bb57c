/*
 * Maps table gx_yy_fjxx keyed by fjid, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_fjxx")
public class GxYyFjxxDO implements Serializable {

    @Id
    private String fjid;
    private String sqid;
    private String xmid;
    private String fjmc;
    private String fjlx;
    private String filepath;
    private String filemc;
    private String fjly;
    @Column(name = "create_user")
    private String createUser;
    @Column(name = "create_date")
    private Date createDate;
    @Column(name = "wjzx_id")
    private String wjzxId;

}
