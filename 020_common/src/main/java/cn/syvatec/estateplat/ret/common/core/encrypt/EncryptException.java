/*
 * Wraps an underlying exception so encryption failures surface as an AppException.
 */
package cn.syvatec.estateplat.ret.common.core.encrypt;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;

public class EncryptException extends AppException {
    private static final long serialVersionUID = 1211218640957579322L;

    public EncryptException(Exception e) {
        super(e);
    }
}
