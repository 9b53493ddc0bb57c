package cn.syvatec.sdk.mybatis.plugin.executor;

import cn.syvatec.sdk.mybatis.plugin.handler.CryptProperties;

/**
 * Stand-in for the executor factory of the maker's MyBatis crypt plugin (cn.syvatec.sdk): the executor of a type.
 */
public class CryptExecutorFactory {

    public static CryptExecutor getTypeHandler(CryptType cryptType, CryptProperties properties) {
        return cryptType == CryptType.GM_SM4 ? new GmSm4CryptExecutor() : new AesCryptExecutor();
    }
}
