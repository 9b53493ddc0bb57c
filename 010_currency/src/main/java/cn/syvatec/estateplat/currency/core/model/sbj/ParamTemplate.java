package cn.syvatec.estateplat.currency.core.model.sbj;

/**
 * The social-security exchange's (申报机) query: the holder's ID number (cardNo or zjh), name, certificate number (qzh), and for the materials the application type and registration kind.
 */
public class ParamTemplate {
    private String cardNo;
    private String zjh;
    private String qlrmc;
    private String qzh;
    private String sqlx;
    private String djzx;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQzh() {
        return qzh;
    }

    public void setQzh(String qzh) {
        this.qzh = qzh;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }
}
