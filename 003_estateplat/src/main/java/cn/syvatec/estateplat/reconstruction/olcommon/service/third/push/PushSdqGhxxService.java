/*
 * Declares the push of one slbh's transfer data; jkgjz is the key that the implementation uses to
 * look up the target endpoint.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.push;

public interface PushSdqGhxxService {

    String jkgjz = "wwsq.push.ghxxts.url";

    /**
     * 推送水电气过户信息
     * @param slbh
     * @param isTsSuccess
     */
    void pushSdqGhxx(String slbh,boolean isTsSuccess);
}
