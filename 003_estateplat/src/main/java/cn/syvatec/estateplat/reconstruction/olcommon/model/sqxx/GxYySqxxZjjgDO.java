package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_zjjg")
public class GxYySqxxZjjgDO implements Serializable {

    /** the key its data access saves and deletes by (one custody an application) */
    @Id
    private String sqid;

    /** the custody as GxYySqxxZjjg carries it (GxYySqxxZjjgService's writes) */
    private String slbh;
    private String createUser;
    private String updateUser;
    private Date createTime;
    private Date updateTime;

}
