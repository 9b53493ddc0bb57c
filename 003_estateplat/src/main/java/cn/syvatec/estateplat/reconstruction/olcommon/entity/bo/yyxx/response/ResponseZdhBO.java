/*
 * Generic envelope with status, message, code, msg and a body of type T; erasure means a mapper
 * given only this class cannot know T.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseZdhBO<T> implements Serializable {

    private String status;
    private String message;
    private T body;
    private String code;
    private String msg;

}
