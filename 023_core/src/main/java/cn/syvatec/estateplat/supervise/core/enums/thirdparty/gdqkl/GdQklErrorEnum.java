/*
 * Lists the fixed error codes and Chinese messages raised around calls to a Guangdong blockchain
 * service, and each constant exposes its pair through the IError getters. The constants are
 * grouped by remote operation: fetching an access token, putting data on chain, putting the
 * electronic register on chain and querying it, querying chain data, deleting contract data and a
 * shared query. Within a group, separate constants tell apart empty parameters, a failed call, an
 * empty result, a failed result and an empty body.
 */
package cn.syvatec.estateplat.supervise.core.enums.thirdparty.gdqkl;

import cn.syvatec.estateplat.supervise.core.exception.IError;

public enum  GdQklErrorEnum implements IError {
    /**
     * 广东方欣区块链异常错误码
     */
    GDQKL_SIGN_ERROR("5000401","广东方欣区块链-参数签名错误"),
    GDQKL_TOKEN_APPID_NULL_ERROR("5000402","广东方欣区块链-获取访问令牌APPID为空"),
    GDQKL_TOKEN_RESULT_NULL_ERROR("5000403","广东方欣区块链-获取访问令牌接口返回结果为空"),
    GDQKL_TOKEN_RESULT_FAIL_ERROR("5000405","广东方欣区块链-获取访问令牌接口失败"),
    GDQKL_TOKEN_ACCESSTOKEN_NULL_ERROR("5000406","广东方欣区块链-获取访问令牌接口返回令牌内容为空"),
    GDQKL_TOKEN_RANDOMKEY_NULL_ERROR("5000407","广东方欣区块链-获取访问令牌接口返回随机密钥为空"),
    GDQKL_SJSL_PARAMS_NULL_ERROR("5000408","广东方欣区块链-调用数据上链接口参数为空"),
    GDQKL_SJSL_RESULT_NULL_ERROR("5000409","广东方欣区块链-调用数据上链接口返回结果为空"),
    GDQKL_SJSL_RESULT_FAIL_ERROR("5000410","广东方欣区块链-调用数据上链接口失败"),
    GDQKL_SJSL_BODY_NULL_ERROR("5000411","广东方欣区块链-调用数据上链接口返回body为空"),
    GDQKL_DJDJBSL_PARAMS_NULL_ERROR("5000412","广东方欣区块链-电子登记簿上链接口参数为空"),
    GDQKL_DJDJBS_RESULT_NULL_ERROR("5000413","广东方欣区块链-电子登记簿上链接口返回结果为空"),
    GDQKL_DJDJBS_RESULT_FAIL_ERROR("5000414","广东方欣区块链-电子登记簿上链接口失败"),
    GDQKL_DJDJBS_BODY_NULL_ERROR("5000415","广东方欣区块链-电子登记簿上链接口返回body为空"),
    /**
     * By their messages, the CONNECT constants mark a call to the remote interface that itself
     * failed, while the RESULT_FAIL ones mark an interface that answered with a failure.
     */
    GDQKL_TOKEN_CONNECT_ERROR("5000416","广东方欣区块链-获取访问令牌调用接口失败"),
    GDQKL_SJSL_CONNECT_ERROR("5000417","广东方欣区块链-数据上链接口调用接口失败"),
    GDQKL_DZDJBSL_CONNECT_ERROR("5000418","广东方欣区块链-电子登记簿上链接口调用接口失败"),
    GDQKL_LSSJCX_CONNECT_ERROR("5000419","广东方欣区块链-链上数据查询请求接口调用接口失败"),
    GDQKL_LSSJCX_GETTOKEN_ERROR("5000420","广东方欣区块链-链上数据查询请求接口获取TOKEN失败"),
    GDQKL_LSSJCX_RESULT_NULL_ERROR("5000421","广东方欣区块链-链上数据查询请求接口返回结果为空"),
    GDQKL_LSSJCX_RESULT_FAIL_ERROR("5000422","广东方欣区块链-链上数据查询请求接口失败"),
    GDQKL_LSSJCX_BODY_NULL_ERROR("5000423","广东方欣区块链-链上数据查询请求接口返回body为空"),
    GDQKL_DZDJBCX_GETTOKEN_ERROR("5000424","广东方欣区块链-电子登记簿查询接口获取TOKEN失败"),
    GDQKL_DZDJBCX_CONNECT_ERROR("5000425","广东方欣区块链-电子登记簿查询接口调用接口失败"),
    GDQKL_HYSJSC_PARAMS_NULL_ERROR("5000426","广东方欣区块链-合约数据删除接口参数为空"),
    GDQKL_HYSJSC_CONNECT_ERROR("5000427","广东方欣区块链-合约数据删除接口调用接口失败"),
    GDQKL_HYSJSC_RESULT_NULL_ERROR("5000428","广东方欣区块链-合约数据删除接口返回结果为空"),
    GDQKL_HYSJSC_RESULT_FAIL_ERROR("5000429","广东方欣区块链-合约数据删除接口失败"),
    GDQKL_HYSJSC_BODY_NULL_ERROR("5000430","广东方欣区块链-合约数据删除接口返回body为空"),
    GDQKL_YSSCX_PARAMS_NULL_ERROR("5000431","广东方欣区块链-粤省事共享查询接口参数为空"),
    GDQKL_YSSCX_CONNECT_ERROR("5000432","广东方欣区块链-粤省事共享查询接口调用接口失败"),
    GDQKL_YSSCX_RESULT_NULL_ERROR("5000433","广东方欣区块链-粤省事共享查询接口返回结果为空"),
    GDQKL_TOKEN_RESULT_ERROR("5000434","广东方欣区块链-调用访问令牌接口失败"),
    ;


    /**
     * Codes here are seven-digit strings starting with 50004, and the constructor sets both fields
     * once for each constant.
     */
    private String code;
    private String msg;

    GdQklErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }
}
