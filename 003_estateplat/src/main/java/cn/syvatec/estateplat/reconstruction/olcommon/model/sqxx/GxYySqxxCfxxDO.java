/*
 * Maps table gx_yy_sqxx_cfxx keyed by sqid, with @Data accessors over twenty-five fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_cfxx")
public class GxYySqxxCfxxDO implements Serializable {

    /** the key its data access saves by (one seizure record an application) */
    @Id
    private String sqid;
    /**
     * slbh is a plain column beside sqid, not a key.
     */
    private String slbh;
    /** the seizure as GxYySqxxCfxx carries it (GxYySqxxCfxxService's writes) */
    private String fycfsdr;
    /**
     * Several fields appear twice, the second copy with a 2 suffix, so up to two of each can be
     * held.
     */
    private String fycfsdr2;
    private String fysdrlxdh;
    private String fysdrlxdh2;
    private String fyjfsdr;
    private String fyjfsdr2;
    private String fyjfsdrlxdh;
    private String fyjfsdrlxdh2;
    private String xfjg;
    private String cfjg;
    private String xfwh;
    private String cfwh;
    private String jfjg;
    private String jfwh;
    /**
     * The four rq fields are mutable Dates that Lombok's getters hand out as is.
     */
    private Date xfksrq;
    private Date cfksrq;
    private Date xfjsrq;
    private Date cfjsrq;
    private String cfwj;
    private String cflx;
    private String xffw;
    private String xfsqr;
    private String xfwj;

}
