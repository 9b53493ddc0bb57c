/*
 * Shared constants for model keys and response codes; the private constructor blocks instances.
 */
package cn.syvatec.estateplat.ret.common.core.web;

public final class Vars {

    public final static String MODEL = "_model";
    public final static String CONTROLLER = "ctl";
    public final static String RET = "ret";
    public final static String MSG = "msg";
    /**
     * Error is 0 and success is 1, as BaseController sets them.
     */
    public final static Integer CODE_ERROR = 0;
    public final static Integer CODE_SUCCESS = 1;

    private Vars() {
    }
}
