/*
 * Declares a lookup that resolves a String path from a path, dwdm, type and the current HTTP
 * request.
 */
package cn.syvatec.estateplat.form.service.core;

import javax.servlet.http.HttpServletRequest;

public interface FreeMarkConfigService {

    String getPath(String path,String dwdm,String type, HttpServletRequest request);
}
