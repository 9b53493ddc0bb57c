/*
 * Declares three issue/check pairs (general, admin, Ghlc). Each takes a parameter Map and the
 * servlet request and answers a String, so paired calls can share request-scoped state.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/**
 * 验证码：发送与校验
 */
public interface YzmModelService {

    String getYzm(Map map, HttpServletRequest request);

    String vertifyYzm(Map map, HttpServletRequest request);

    String getAdminYzm(Map map, HttpServletRequest request);

    String vertifyAdminYzm(Map map, HttpServletRequest request);

    String getGhlcYzm(Map map, HttpServletRequest request);

    String verifyGhlcYzm(Map map, HttpServletRequest request);
}
