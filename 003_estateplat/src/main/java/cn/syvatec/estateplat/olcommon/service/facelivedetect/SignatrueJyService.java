/*
 * Declares one operation, lygqmrlTrans, taking a raw Map and returning a String.
 */
package cn.syvatec.estateplat.olcommon.service.facelivedetect;

import java.util.Map;

public interface SignatrueJyService {


    /**
     * 电子签名校验
     *
     * @return the string
     */
    String lygqmrlTrans(Map params);




}
