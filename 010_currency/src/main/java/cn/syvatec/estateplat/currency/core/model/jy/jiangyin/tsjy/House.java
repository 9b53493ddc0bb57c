package cn.syvatec.estateplat.currency.core.model.jy.jiangyin.tsjy;

/**
 * A house whose online-signing state is asked of Jiangyin's transaction system, by its code
 */
public class House {
    private String houseCode;

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }
}
