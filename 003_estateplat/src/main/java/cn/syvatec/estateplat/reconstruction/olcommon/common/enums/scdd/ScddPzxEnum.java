/*
 * Enum of configuration keys, here a single constant, that pairs each key string with a Chinese
 * description returned by pzxKey() and pzxBz().
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.enums.scdd;

public enum  ScddPzxEnum {

    SCDC_URL("scdd.url", "生成订单接口url");

    private String pzxKey;
    private String pzxBz;

    ScddPzxEnum (String pzxKey,String pzxBz){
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
