/*
 * Checks whether a number string that holds a yyyyMMdd birth date at characters 6 to 13 belongs to
 * someone aged eighteen or more.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YhxxUtlis {
    private static final Logger LOGGER = LoggerFactory.getLogger(YhxxUtlis.class);
    public static boolean ifGrownUp(String num){
        //是否满十八岁
        int year=Integer.parseInt(num.substring(6, 10));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date updated=null;
        Date today=null;
        try {
            // A birth date of 20050315 becomes 20230315, and the result is true only once the
            // current time is past midnight of that day. Input that is too short, or a year that
            // is not all digits, throws an unchecked exception.
            updated = sdf.parse(String.valueOf(year+18)+num.substring(10, 14));
            today = new Date();
            if (today.after(updated)) {
                return true;
            }
        } catch (ParseException e) {
            LOGGER.error("YhxxUtlis,ifGrown_up num:{} ERROR:{}",num,e);
        }
        return false;
    }
}
