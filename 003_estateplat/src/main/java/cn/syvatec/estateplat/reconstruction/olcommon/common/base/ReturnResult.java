package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

import java.io.Serializable;
import lombok.Data;

/** An answer of the Suzhou appointment system as handed on: its code, message and data. */
@Data
public class ReturnResult<T> implements Serializable {

    private String code;
    private T data;
    private String msg;
}
