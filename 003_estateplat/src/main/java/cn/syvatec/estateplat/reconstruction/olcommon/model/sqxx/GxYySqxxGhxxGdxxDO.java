/*
 * Serializable row of gx_yy_sqxx_ghxx_gdxx keyed by id, with accessors generated by Lombok @Data;
 * beside ghxxid it holds gdhh and ygdhh holder ids and ID numbers, ygdhh, and create and update
 * times and users.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_ghxx_gdxx")
public class GxYySqxxGhxxGdxxDO implements Serializable {

    @Id
    private String id;
    private String ghxxid;

    /** the record as GxYySqxxGhxxGdxx carries it (GxYySqxxGhxxGdxxService's writes) */
    private String gdhhhzQlrid;
    private String ygdhhhzQlrid;
    private String ygdhh;
    private Date createTime;
    private Date updateTime;
    private String createUser;
    private String gdhhhzSfzjhm;
    private String ygdhhhzSfzjhm;
    private String updateUser;

}
