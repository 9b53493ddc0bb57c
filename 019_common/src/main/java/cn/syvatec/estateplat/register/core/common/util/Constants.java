package cn.syvatec.estateplat.register.core.common.util;

/**
 * Title: Constants
 * Description: 常量类
 */
public class Constants {

    //检查类型-弹窗确认
    public static String CHECK_TYPE_COMFIRM = "comfirm";

    // 检查类型-出错消息
    public static String CHECK_TYPE_ALERT = "alert";
}
