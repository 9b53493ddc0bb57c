/*
 * Helper handed to templates to render a throwable's stack trace as text and to look up
 * configuration properties by key.
 */
package cn.syvatec.estateplat.ret.common.core.web;

import cn.syvatec.estateplat.ret.common.utils.ExUtils;

import com.alnerex.config.AppConfig;

public class FreeMarkerContext {

    public String getEx(Throwable e) {
        return ExUtils.buildStackTrace(e);
    }

    public String getEnv(String key) {
        return AppConfig.getProperty(key);
    }
}
