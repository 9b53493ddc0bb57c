package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_ghxx")
public class GxYySqxxGhxxDO implements Serializable {

    @Id
    private String id;

    /** the 受理编号 and the application that SqxxGhxxV3Dao reads and deletes the plans by */
    private String slbh;

    private String sqid;

    /** the transfer as GxYySqxxGhxx carries it (GxYySqxxGhxxService's writes) */
    private String sgh;
    private String dgh;
    private String qgh;
    private String gdgh;
    private String wlgh;
    private String nqgh;
    private String sfhh;
    private String dfhh;
    private String qfhh;
    private String gdhh;
    private String nqhh;
    private String xhzmc;
    private String zl;
    private String hzmc;
    private String hzsjh;
    private String bdcno;
    private String hzsfzh;
    private String xhzsjh;
    private String xhzsfzh;
    private String qxno;
    private String xsfhh;
    private String xdfhh;
    private String yskhzmc;
    private String xskhzmc;
    private String ydkhzmc;
    private String xdkhzmc;
    private String yrqkhzmc;
    private String xrqkhzmc;
    private String sffgyd;
    private String hh2;
    private String hh3;
    private String dyzt;
    private String szdshhi;
    private String szdshhii;
    private String szdshhiii;
    private String yxdshhi;
    private String yxdshhii;
    private String yxdshhiii;

    /** the times its service sets: a supplement's (updateBjsj) and the transfer's (updateGhsj) */
    private Date bjsj;
    private Date ghsj;

    /** the review that ghxxsh keeps: its state, the state's name and the reviewer */
    private String spzt;
    private String spztmc;
    private String spry;

}
