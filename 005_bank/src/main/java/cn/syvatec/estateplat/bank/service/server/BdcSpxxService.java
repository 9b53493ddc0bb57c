/*
 * Declares one lookup that returns a Map for a proid string.
 */
package cn.syvatec.estateplat.bank.service.server;

import java.util.Map;

public interface BdcSpxxService {

    Map getBdcSpxxByProid(String proid);
}
