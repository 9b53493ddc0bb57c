/*
 * A serializable Lombok bean of four strings and the boxed Integers yyrs and xh, both null until
 * set.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxyyYysd implements Serializable {

    private String yysdms;
    private String yysddm;
    private Integer yyrs;
    private String sfym;
    private Integer xh;
    private String qssj;
    private String jssj;

}
