/*
 * Lists the contract-related trading-system endpoints, each with a configuration key ending in
 * ".url" and a Chinese description. pzxKey() returns the key and pzxBz() returns the description.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.enums;

/**
 * @desc 获取合同信息
 */
public enum HtxxPzxEnum {
    JYXT_JYHTXX_CLFHT_URL("jyxt.jyhtxx.clfht.url", "存量房合同"),
    JYXT_JYHTXX_CLFHTFJ_URL("jyxt.jyhtxx.clfhtfj.url", "存量房合同附件"),
    /**
     * The key text ends in "clfhtfjxzz" while the constant name ends in XZ; callers receive the
     * key exactly as written here.
     */
    JYXT_JYHTXX_CLFHTFJXZ_URL("jyxt.jyhtxx.clfhtfjxzz.url", "存量房合同附件下载"),
    JYXT_JYHTXX_CLFBZZT_URL("jyxt.jyhtxx.clfbzzt.url", "网签备案状态查询情况接口"),
    JYXT_JYHTXX_FJ_URL("jyxt.jyhtxx.fj.url", "根据合同编号调用进行打印合同pdf接口"),
    JYXT_JYHTXX_YZ_URL("jyxt.jyhtxx.yz.url", "存量房校验该产权合同是否已经创建"),
    JYXT_JYHTXX_CHPC_URL("jyxt.jyhtxx.chpc.url", "交易创建合同信息（商品房，现售）"),
    JYXT_JYHTXX_URL("jyxt.jyhtxx.url", "交易创建合同信息");

    /**
     * Set only by the constructor and exposed through accessors without the get prefix.
     */
    private String pzxKey;
    private String pzxBz;

    HtxxPzxEnum(String pzxKey, String pzxBz) {
        this.pzxKey = pzxKey;
        this.pzxBz = pzxBz;
    }

    public String pzxKey() {
        return this.pzxKey;
    }

    public String pzxBz() {
        return this.pzxBz;
    }
}
