package cn.syvatec.sdk.mybatis.plugin.executor;

/**
 * Stand-in for the crypt types of the maker's MyBatis crypt plugin (cn.syvatec.sdk): the names that the parts
 * and the setting cryptType use.
 */
public enum CryptType {
    AES_CBC, GM_SM4
}
