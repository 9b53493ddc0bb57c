/*
 * Contract that takes a map of stock data and returns it encrypted.
 */
package cn.syvatec.estateplat.olcommon.service.crypt;

import java.util.Map;

public interface CryptService {

    Map stockdataEncrypt(Map map);
}
