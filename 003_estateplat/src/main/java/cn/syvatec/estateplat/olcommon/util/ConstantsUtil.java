/*
 * Translates status code strings into display names, and converts an external payment status code
 * into the internal one. StringUtils.equals is null-safe, so a null or unknown code falls through
 * every branch and returns null rather than throwing.
 */
package cn.syvatec.estateplat.olcommon.util;

import org.apache.commons.lang3.StringUtils;

public class ConstantsUtil {
    /**
     *  HLW  缴费状态名称
     * 缴费状态：0-未缴费 1-已缴费 2-已退款 3-退款中 4-已取消 5-部分缴费 6-退款失败 7-未缴费，未核验
     * @param jfzt 缴费状态
     * @return
     */
    public static String getJfztMc(String jfzt){
        if (StringUtils.equals("0",jfzt)){
            return "未缴费";
        }
        if (StringUtils.equals("1",jfzt)){
            return "已缴费";
        }
        if (StringUtils.equals("2",jfzt)){
            return "已退款";
        }
        if (StringUtils.equals("3",jfzt)){
            return "退款中";
        }
        if (StringUtils.equals("4",jfzt)){
            return "已取消";
        }
        if (StringUtils.equals("5",jfzt)){
            return "部分缴费";
        }
        if (StringUtils.equals("6",jfzt)){
            return "退款失败";
        }
        if (StringUtils.equals("7",jfzt)){
            return "未缴费，未核验";
        }
        return null;
    }

    /**
     * 税务状态名称
     * @param swzt 税务状态
     * @return
     */
    public static String getSwztmc(String swzt){
        if (StringUtils.equals("0",swzt)){
            return "无需纳税";
        }
        if (StringUtils.equals("1",swzt)){
            return "未核税";
        }
        if (StringUtils.equals("2",swzt)){
            return "已核税";
        }
        if (StringUtils.equals("3",swzt)){
            return "已缴税";
        }
        if (StringUtils.equals("4",swzt)){
            return "未缴税";
        }
        if (StringUtils.equals("5",swzt)){
            return "缴税失败";
        }
        if (StringUtils.equals("6",swzt)){
            return "核税中";
        }
        if (StringUtils.equals("7",swzt)){
            return "核税失败";
        }
        if (StringUtils.equals("8",swzt)){
            return "申报成功";
        }
        if (StringUtils.equals("9",swzt)){
            return "申报失败";
        }
        return null;
    }

    /**
     * 将外部缴费状态转换为HLW缴费状态
     *
     * @param jfzt
     * @return
     */
    public static String getHlwJfztByYkqJfzt(String jfzt){
        if(StringUtils.equals("1",jfzt)){
            return "0";
        }
        if(StringUtils.equals("2",jfzt)){
            return "1";
        }
        if(StringUtils.equals("5",jfzt)){
            return "2";
        }
        if(StringUtils.equals("4",jfzt)){
            return "3";
        }
        if(StringUtils.equals("8",jfzt)){
            return "4";
        }
        if(StringUtils.equals("3",jfzt)){
            return "5";
        }
        if(StringUtils.equals("6",jfzt)){
            return "3";
        }
        if(StringUtils.equals("7",jfzt)){
            return "0";
        }
        if(StringUtils.equals("9",jfzt)){
            return "7";
        }
        return null;
    }


}
