/*
 * Appointment row of gx_yy_yyxx keyed by yyh, holding applicant, agent, time-slot and registration
 * fields; Lombok @Data generates its accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;
import java.util.*;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_yyxx")
public class GxYyYyxxDO implements Serializable {

    private String yyrzjh;
    private String lxdh;
    private Date qxsj;
    private String yyzt;
    /**
     * qssj and jssj are strings, unlike the Date fields yysj, qxsj and czsj, so nothing here gives
     * them date ordering.
     */
    private String qssj;
    private String jssj;
    private String djzxdm;
    private String yyrmc;
    /**
     * Each Tm field pairs with the plain field of the same stem (yyrmc, yyrzjh, wtrmc, wtrsfzjhm,
     * lxdh, wtrlxdh); nothing in this class keeps a pair in step.
     */
    private String yyrmcTm;
    private String yyrzjhTm;
    // the key, by which /api/yyxx/v3/cancel writes the appointment back (updateByPrimaryKey)
    @Id
    private String yyh;
    private Date yysj;
    private String djsx;
    private String sqlxdm;
    private String djlxdm;
    private String wtrmc;
    private String wtrsfzjhm;
    private String wtrlxdh;
    private Date czsj;
    private String slbh;
    private String yyrbs;
    private String yyly;
    private String wtrmcTm;
    private String wtrsfzjhmTm;
    private String lxdhTm;
    private String wtrlxdhTm;
    private String ywxtslbh;
    private String yysddm;
    private String yysd;
    private String qydm;
    private String sqlxmc;
    private String zl;
    private String cqzh;

}
