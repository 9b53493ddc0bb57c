/*
 * Both methods take a qlrJsonParam string and return a string; only compareMessage declares
 * IOException.
 */
package cn.syvatec.estateplat.server.core.service;

import java.io.IOException;

public interface RlsbService {
    String compareMessage(String qlrJsonParam, String gzlslid) throws IOException;

    String saveQlrByJson(String qlrJsonParam, String proid);
}
