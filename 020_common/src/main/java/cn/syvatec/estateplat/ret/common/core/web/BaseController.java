/*
 * Base for controllers: builds Result responses that carry a code from Vars, a message and
 * optional data, and turns an exception into a map.
 */
package cn.syvatec.estateplat.ret.common.core.web;

import cn.syvatec.estateplat.ret.common.core.model.Result;
import cn.syvatec.estateplat.ret.common.utils.ExUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

@Controller
public abstract class BaseController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected Result success() {
        return success(null);
    }

    protected Result success(Object object) {
        Result result = new Result<>();
        // Success uses code 1 and message "success". The error forms use code 0 and message
        // "error", unless the three-argument form supplies its own.
        result.setCode(Vars.CODE_SUCCESS);
        result.setMsg("success");
        result.setData(object);
        return result;
    }

    protected Result error() {
        return error(null);
    }

    protected Result error(Object object) {
        Result result = new Result<>();
        result.setCode(Vars.CODE_ERROR);
        result.setMsg("error");
        result.setData(object);
        return result;
    }

    protected Result error(Integer code, String msg, Object object) {
        Result result = new Result<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(object);
        return result;
    }

    /**
     * Static, so it can be called without a controller instance; the map's contents come from
     * ExUtils.
     */
    protected static Map<String, Object> fail(Exception ex) {
        return ExUtils.toMap(ex);
    }

}
