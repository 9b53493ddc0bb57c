package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行查询的查封信息: a seizure on the unit (its order).
 */
public class YhCxCfxx {
    private Integer cfsx;

    public Integer getCfsx() {
        return cfsx;
    }

    public void setCfsx(Integer cfsx) {
        this.cfsx = cfsx;
    }
}
