/*
 * Declares the one call that yields the provincial platform's access token.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.token;

public interface TokenService {
    /**
     * Description  获取省级平台的token
     *
     * @return java.lang.String
     */
    String getTokenFromRealestateSuperviseExchange();

}
