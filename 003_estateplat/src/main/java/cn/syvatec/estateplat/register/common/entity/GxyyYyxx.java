/*
 * A serializable Lombok bean mapped by @Table to gx_yy_yyxx. It mixes strings with the Dates czsj,
 * yysj and qxsj.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import javax.persistence.Table;
import lombok.Data;

@Data
@Table(name = "gx_yy_yyxx")
public class GxyyYyxx implements Serializable {

    private String yyrzjh;
    private String lxdh;
    private String yyh;
    private String yyzt;
    private Date czsj;
    private Date yysj;
    /**
     * yysdms, djzxmc, djzxdh and djzxdz are plain copies held on this row. Nothing ties them to
     * GxyyYysd or GxyyDjzx, so they do not change when those do.
     */
    private String yysdms;
    private String djzxmc;
    private String djzxdh;
    private String djzxdz;
    private String slbh;
    private String zl;
    private String yyrbs;
    private String yyrmc;
    private String djlxdm;
    private String sqlxdm;
    private String sqlxmc;
    private String djzxdm;
    private String yysddm;
    private String djsx;
    private Date qxsj;
    private String qxyyr;
    private String yyly;
    private String shzt;
    private String shyj;
    /**
     * qssj and jssj are strings while yysj is a Date, so comparing them needs conversion outside
     * this class.
     */
    private String qssj;
    private String jssj;
    private String wtrmc;
    private String wtrlxdh;
    private String wtrsfzjhm;
    /**
     * Each ...Tm field is independent of its plain twin and must be set on its own.
     */
    private String wtrmcTm;
    private String wtrsfzjhmTm;
    private String djlxmc;
    private String ywxtslbh;
    private String username;
    private String yyrmcTm;
    private String yyrzjhTm;
    private String orgId;

}
