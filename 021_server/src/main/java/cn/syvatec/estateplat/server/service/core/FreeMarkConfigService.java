package cn.syvatec.estateplat.server.service.core;

import javax.servlet.http.HttpServletRequest;

/**
 * The pages of a unit: a page path with "dwdm" in it names the unit's own page where one stands, else the default one.
 */
public interface FreeMarkConfigService {

    /**
     * The path with "dwdm" replaced by the unit dwdm when the part's page templates/server/&lt;path&gt;.&lt;type&gt; stands,
     * else by "default"; the path as it is for a blank path or dwdm.
     */
    String getPath(String path, String dwdm, String type, HttpServletRequest request);
}
