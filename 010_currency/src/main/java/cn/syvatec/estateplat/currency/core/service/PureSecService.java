package cn.syvatec.estateplat.currency.core.service;

/**
 * 安全接口加解密接口
 */
public interface PureSecService {
    /**
     * 解密
     *
     * @param envelopedData
     * @return
     */
    public String decodeRequest(String envelopedData);

    /**
     * 加密
     *
     * @param xml
     * @param certificateByte
     * @return
     */
    public String encodeXml(String xml, byte[] certificateByte);
}
