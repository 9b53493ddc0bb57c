/*
 * Maps table gx_yy_sqxx_hq to a serializable bean with Lombok-generated accessors; qlrid is the
 * key, so each row belongs to one qlrid, and nothing here makes slbh unique.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gx_yy_sqxx_hq")
@Data
public class GxYySqxxHqDO implements Serializable {
    private static final long serialVersionUID = 4585510409880590708L;

    private String slbh;

    private String userGuid;

    /**
     * This is a boxed Integer, so an unset status reads as null rather than 0, and callers must
     * check it before unboxing.
     */
    private Integer smsSendStatus;


    @Id
    private String qlrid;

    private Integer sfrz;

    private Date createTime;

    private Date rzTime;

    private String fddbrhfzrid;

    private String sfqz;

    private Date qzTime;

    private String qzUserGuid;

    private String sfqr;

    private String sfcksfqd;

    private String qzyyms;

    private String dlrid;

    private String jhrid;

    private String rzUserGuid;

}
