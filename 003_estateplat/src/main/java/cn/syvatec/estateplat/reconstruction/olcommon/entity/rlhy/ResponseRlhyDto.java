/*
 * Gives a generic reply of code, msg and a data payload. The payload's type T is erased at
 * runtime.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseRlhyDto<T> implements Serializable {

    private String code;
    private String msg;
    private T data;

}
