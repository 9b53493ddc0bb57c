/*
 * Three String fields, each paired with an Object-typed partner ending in mc or Mc; those accept
 * any value, and serialization fails if one holds a non-Serializable value.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxSwxxDTO implements Serializable {

    private String jdxzdm;
    private Object jdxzmc;
    private String zsswjgDm;
    private Object zsswjgMc;
    private String scqdfwjyfsdm;
    private Object scqdfwjyfsmc;

}
