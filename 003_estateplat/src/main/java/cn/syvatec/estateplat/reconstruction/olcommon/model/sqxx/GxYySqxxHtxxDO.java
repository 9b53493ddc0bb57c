/*
 * Contract row of gx_yy_sqxx_htxx, one per sqid, holding amounts, payment terms, filing state and
 * party details; Lombok @Data supplies the accessors, equals, hashCode and toString over every
 * field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_sqxx_htxx")
public class GxYySqxxHtxxDO implements Serializable {

    /** the key its data access saves and deletes by (one contract an application) */
    @Id
    private String sqid;

    /** the 受理编号 that its data access reads and deletes by */
    private String slbh;

    /** the contract as GxYyHtxx carries it (HtxxService's writes) */
    private Date htqdrq;
    /**
     * Money and price columns use boxed Double, so a missing value reads as null rather than zero;
     * callers doing arithmetic on them must check for null first.
     */
    private Double htze;
    private String xmmc;
    private Double htje;
    private Double jyjg;
    private String jyfsdm;
    private String sfptzf;
    private Double dj;
    private String cjjsfhs;
    private String barq;
    private String jyfsmc;
    private String scjydjsj;
    private String sfzjjg;
    private String jybh;
    private String baztdm;
    private Double jyfe;
    private String jfjfzbz;
    private String fkjzrq;
    private String sfcdMc;
    private Double sfk;
    private String sqdk;
    private Double wyj2;
    private Double wyj3;
    private Double wyj4;
    private String wyjqt;
    private String sfydfsqt;
    private String yjydfsqt;
    private String yjydfs;
    private String htzl;
    private Double zfkje;
    private Double qtkxje;
    private String fkfs;
    private Double fkje;
    /**
     * Instalments come as numbered pairs, fkje1 with fkqx1 through fkje3 with fkqx3; the amounts
     * are Double while the deadlines are kept as strings.
     */
    private Double fkje1;
    private String fkqx1;
    private Double fkje2;
    private String fkqx2;
    private Double fkje3;
    private String fkqx3;
    private String sfkqx;
    private String dkqx;
    private String fkfsqt;
    private String fwjfrq;
    private String yddjrq;
    private String tdclfs;
    private String tdclfsjqt;
    private String zyjjfs;
    private String htfs;
    private String salerhtfs;
    private String buyerhtfs;
    private String wthth;
    private String mmhth;
    /**
     * htjeString is a separate String column; nothing here keeps it in step with the Double htje,
     * so writing one leaves the other unchanged.
     */
    private String htjeString;
    private String fkfsMc;
    private String htywrmc;
    private String baztmc;
    private String htbh;
    private String fdcjysj;
    private String hzzsje;
    private String jffs;
    private String jffsMc;
    private String sftgdl;
    private String sfqs;
    private String qylx;
    private String jgbh;
    private String bhzzsje;
    private String zzsje;
    private String sfjfjfz;

}
