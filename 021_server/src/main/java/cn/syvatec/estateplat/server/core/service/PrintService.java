/*
 * Service contract producing a print XML StringBuffer for a wiid from a given buffer, parameters,
 * request, userName and mm.
 */
package cn.syvatec.estateplat.server.core.service;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * 打印接口
 */
public interface PrintService {
    public StringBuffer getZsPrintXml(String wiid, StringBuffer xml, HashMap params, String fj, String type, HttpServletRequest request,String userName,String mm);
}
