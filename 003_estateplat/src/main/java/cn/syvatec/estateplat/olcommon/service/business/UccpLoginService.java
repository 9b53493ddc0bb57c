/*
 * Declares four user lookups that receive the servlet request and response along with a parameter
 * Map or a code string, each answering a HashMap, plus one no-argument method answering a String.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface UccpLoginService {

    HashMap queryUccpUserInfo(HttpServletRequest request, HttpServletResponse response, Map map);

    HashMap queryDtUccpUserInfo(HttpServletRequest request, HttpServletResponse response, Map map);

    HashMap queryWhUcUserInfo(HttpServletRequest request, HttpServletResponse response, Map map);

    HashMap getNewUccpUser(HttpServletRequest request, HttpServletResponse response, String code);

    String getZnkfWebUrl();
}
