/*
 * A serializable Lombok bean holding one boxed Integer, yyrs, which is null until set.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxyyYysdRel implements Serializable {

    private Integer yyrs;

}
