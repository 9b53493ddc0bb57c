package cn.syvatec.estateplat.ret.common.utils;

import cn.syvatec.estateplat.ret.common.core.model.Result;
import cn.syvatec.estateplat.ret.common.core.web.Vars;

/**
 * The shared Result of an answer: code 1 with "success", or code 0 with "error".
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    public static Result success() {
        Result result = new Result<>();
        result.setCode(Vars.CODE_SUCCESS);
        result.setMsg("success");
        return result;
    }

    public static Result error() {
        Result result = new Result<>();
        result.setCode(Vars.CODE_ERROR);
        result.setMsg("error");
        return result;
    }
}
