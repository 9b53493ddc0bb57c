/*
 * Declares a byte-array transform keyed by slbh, and a String-returning call from wsid and wsmc.
 */
package cn.syvatec.estateplat.olcommon.service.esign;

public interface EsignFzqzService {
    byte[] esignFzqzBdcdjjg(byte[] fzFileByte, String slbh);

    String saveFjxxFzqz(String wsid, String wsmc);
}
