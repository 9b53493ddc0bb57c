/*
 * Pairs a ResponseYkqHeadBO head with a payload of any type T; both start null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResultYkqMainBO<T> implements Serializable {
    private ResponseYkqHeadBO head;
    private T data;
}
