package utils;

import com.alibaba.fastjson.JSON;

/**
 * Stand-in for the JSON utility of the payment platform's (UnionPay's TIPS interface) signing SDK, which no open
 * registry serves, as 003_estateplat's SfssServiceImpl calls it: JSON text by fastjson.
 */
public class JsonUtil {

    private JsonUtil() {
    }

    /** The object as JSON text. */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
