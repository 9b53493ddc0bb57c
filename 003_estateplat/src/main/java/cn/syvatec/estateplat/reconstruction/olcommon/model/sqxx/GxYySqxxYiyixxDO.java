package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_yiyixx")
public class GxYySqxxYiyixxDO implements Serializable {

    /** the key that its data access saves and deletes by */
    @Id
    private String sqid;

    /** the 受理编号 that its data access reads and deletes by */
    private String slbh;

    /** the objection as GxYyYiyixx carries it (GxYyYiyixxService's writes) */
    private String bdcdyh;
    private String xmid;
    private String yysx;
    private String yyzmh;

}
