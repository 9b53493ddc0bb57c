/*
 * Lists the response codes, messages and success flags sent back for uploaded or received data,
 * where flag "1" marks success and "2" marks failure. From 2020 onward, each message repeats its
 * code as a prefix inside the text. getEnumByResponseCode maps a code string back to its constant.
 */
package cn.syvatec.estateplat.supervise.core.enums;

import org.apache.commons.lang3.StringUtils;

public enum RespInfoEnum {
    /*********-----上传数据公共部分----**********/
    SUCCESS_RESP("0000","数据已上传到服务器","1"),
    /*********-----自动返回消息公共部分----**********/
    XXCGCL_RESP("0000", "消息成功处理","1"),
    SJRKCG_RESP("0000", "数据入库成功","1"),
    SJRKSB_RESP("0001", "数据入库失败","2"),
    EBCRYPT_RESP("2020", "2020:数字签名验证失败", "2"),
    REPEAT_RESP("2021", "2021:业务报文重复提交，请检查流水号及数字签名", "2"),
    JRD_RESP("2022", "2022:接入点校验失败", "2"),
    XSD_RESP("2023", "2023:XSD验证失败", "2"),
    CHECKERROR_RESP("2024", "2024:报文验证报错", "2"),
    BWID_RESP("2025", "2025:bwid名称不规范", "2"),
    COORDINATE_RESP("2026", "2026:坐标值不规范", "2"),
    FWTQDSJ_RESP("2027", "2027:数据在问题清单中不存在", "2"),
    FDZDSJ_RESP("2028", "2028:数据在对账单中不存在", "2"),
    CBGX_DJSJYC_RESP("2029", "2029:重报更新报文登记时间小于2023年8月11日", "2"),
   CBGX_BWJDBYZ_RESP("2030", "2030:重报更新报文与原报文相比不可新增非原报文的节点", "2"),
   CBGX_ZDZDBKXG_RESP("2031", "2031:重报更新报文与原报文相比不可修改权利人名称、不动产单元状态、权属状态", "2"),
   CBGX_ZDJDBKGX_RESP("2032", "2032:重报更新报文与原报文相比不更新ZD_K_103、ZH_K_105、KTF_ZH_YHYDZB、DJT_DJ_SL节点内容", "2"),
   CBGX_WZDYSBW_RESP("2033", "2033:重报更新报文,未找到原报文，请确认报文是否已上报过", "2");

    private String responseCode;
    private String responseInfo;

    /**
     * Holds "1" for the three "0000" constants and "2" for every other constant.
     */
    private String successFlag;

    /**
     * Scans in declaration order and returns the first match, so "0000", which three constants
     * share, always yields SUCCESS_RESP. StringUtils.equals accepts null, so a null or unknown
     * code returns null instead of throwing.
     */
    public static RespInfoEnum getEnumByResponseCode(String responseCode) {
        for (RespInfoEnum respInfoEnum : RespInfoEnum.values()) {
            if (StringUtils.equals(respInfoEnum.getResponseCode(),responseCode)) {
                return respInfoEnum;
            }
        }
        return null;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseInfo() {
        return responseInfo;
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    RespInfoEnum(String responseCode, String responseInfo, String successFlag) {
        this.responseCode = responseCode;
        this.responseInfo = responseInfo;
        this.successFlag = successFlag;
    }
}
