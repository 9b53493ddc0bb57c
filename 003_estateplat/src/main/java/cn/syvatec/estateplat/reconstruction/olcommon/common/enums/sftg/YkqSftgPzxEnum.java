/*
 * Enum of three configuration keys, each ending in ".url" and paired with a Chinese description;
 * pzxKey() returns the key string and pzxBz() returns the description.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.enums.sftg;

public enum YkqSftgPzxEnum {
    SFTG_CXJKXX_URL("sftg.cxjkxx.url", "查询缴款信息"),
    SFTG_GXJKXXSLBH_URL("sftg.gxjkxxslbh.url","更新缴款信息受理编号"),
    SFTG_HQZHHXX_URL("sftg.hqzhhxx.url", "获取子账户信息");

    private String pzxKey;
    private String pzxBz;

    YkqSftgPzxEnum(String pzxKey,String pzxBz){
        this.pzxKey=pzxKey;
        this.pzxBz=pzxBz;
    }

    public String pzxKey(){
        return pzxKey;
    }

    public String pzxBz(){
        return pzxBz;
    }

}
