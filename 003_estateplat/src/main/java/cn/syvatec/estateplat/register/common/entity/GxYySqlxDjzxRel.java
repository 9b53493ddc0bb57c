/*
 * A serializable Lombok bean with one field, the boxed Integer yyrssx.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqlxDjzxRel implements Serializable {

    /**
     * Left unset it is null, and unboxing that to int throws NullPointerException.
     */
    private Integer yyrssx;

}
