package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

import java.util.Date;

/**
 * 异议登记 as the social-security exchange's (灌云) list carries it: the unit, the objection, its registration date, the applicants (sqr) and obligors (ywr), names joined by commas.
 */
public class Yydj {
    private String bdcdyh;
    private String yysx;
    private Date djsj;
    private String sqr;
    private String ywr;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getYysx() {
        return yysx;
    }

    public void setYysx(String yysx) {
        this.yysx = yysx;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getYwr() {
        return ywr;
    }

    public void setYwr(String ywr) {
        this.ywr = ywr;
    }
}
