package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_diyixx")
public class GxYySqxxDiyixxDO implements Serializable {

    /** the key its data access saves and deletes by (one easement an application) */
    @Id
    private String sqid;

    /** the 受理编号 that its data access reads and deletes by */
    private String slbh;

    /** the easement as GxYyDiyixx carries it (GxYyDiyixxService's writes) */
    private String dyqnr;
    private String dyqqssj;
    private String fj;
    private String xydbdcdyh;
    private String xydqlrmc;

}
