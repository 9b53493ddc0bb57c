package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_jzq")
public class GxYyJzqDO implements Serializable {

    /** the key its data access saves by (one right of residence an application) */
    @Id
    private String sqid;

    /** the 受理编号 that its data access reads and deletes by */
    private String slbh;

    /** the right of residence as GxYyJzq carries it (GxYyJzqService's writes) */
    private Date jzqqssj;
    private Date jzqjssj;
    private String jzfw;
    private String jztjhyq;
    private String blsxqx;
    private String sfzs;
    private String jzr;
    private String jzqclfs;
    private String jzqqt;
    private String jzqclfsMc;

}
