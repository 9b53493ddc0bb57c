/*
 * Wraps a payload of any type T together with code and msg strings, with Lombok accessors and a
 * no-argument constructor.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo;

import java.io.Serializable;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ResultMainBO<T> implements Serializable {

    private String code;
    private T data;
    private String msg;

    /**
     * None of the constructors sets data, so callers add the payload with setData; this one also
     * leaves msg null.
     */
    public ResultMainBO(String code) {
        this.code = code;
    }

    public ResultMainBO(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
