/*
 * A static lookup only; the private constructor prevents instances.
 */
package cn.syvatec.estateplat.olcommon.util;

import com.alnerex.config.AppConfig;

/**
 * 办件状态查询的地区编码与其查询地址：地址为设置bjzt.url.<编码>
 */
public final class BjztCodeEnum {

    private BjztCodeEnum() {
    }

    public static String getUrlByCode(String code) {
        // A null code reads the key bjzt.url.null.
        return AppConfig.getProperty("bjzt.url." + code);
    }

}
