/*
 * Declares token lookups, two keyed by a token key and two taking no argument.
 */
package cn.syvatec.estateplat.olcommon.service.business;

/**
 * 访问令牌：各接口按令牌配置的键取访问令牌
 */
public interface TokenModelService {

    String getRealestateAccessToken(String tokenKey);

    String getTableDzByTokenKey(String tokenKey);

    String getDzzzToken();

    String getBillToken();
}
