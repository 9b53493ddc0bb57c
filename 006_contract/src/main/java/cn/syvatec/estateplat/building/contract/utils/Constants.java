/*
 * Holds shared string constants, among them the party-type keys qlr and ywr and the
 * WORK_FLOW_STUFF key.
 */
package cn.syvatec.estateplat.building.contract.utils;

public class Constants {
    public static final String BDCZSBH_SYQK_LS = "3";
    public static final String BDCZSBH_SYQK_WSY = "0";
    public static final String WORK_FLOW_STUFF = "WORK_FLOW_STUFF";

    public static final String TOKEN = "<TOKEN>";

    public static final String QLRLX_QLR = "qlr";

    public static final String QLRLX_YWR = "ywr";
}
