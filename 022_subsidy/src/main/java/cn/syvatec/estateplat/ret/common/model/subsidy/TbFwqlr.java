package cn.syvatec.estateplat.ret.common.model.subsidy;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 房屋权利人: the holder named in a housing-subsidy application (022_subsidy), tied to it by btbh like TbFwxx.
 */
@Table(name = "tb_fwqlr")
public class TbFwqlr {
    @Id
    private String qlrid; //权利人ID
    private String btbh;//补贴编号
    private String qlrmc;//权利人名称
    private String qlrzjh;//权利人证件号

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getBtbh() {
        return btbh;
    }

    public void setBtbh(String btbh) {
        this.btbh = btbh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }
}
