/*
 * Writes two info log lines recording a form operation on received materials: one holds the given
 * flag and the current time, and the other holds the current user's login name and the proid.
 */
package cn.syvatec.estateplat.server.utils;

import cn.syvatec.estateplat.bank.utils.PlatformUtil;
import java.util.Date;

import org.apache.log4j.Logger;

public class FormLogUtil {

    private static Logger logger = Logger.getLogger(FormLogUtil.class);


    public static void outputNodeOperateInfo(String proid, String flag) {
        logger.info("#########form方法操作收件材料位置" + flag + ",删除时间:"+new Date()+"##############");
        logger.info("【操作人】：" + PlatformUtil.getCurrentUserLoginName() + ",【操做流程为】：" + proid);
    }
}
