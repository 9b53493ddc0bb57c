/*
 * A serializable Lombok bean of ten strings with no @Id field. Its @Data accessors, equals,
 * hashCode and toString cover all ten.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyWdxx implements Serializable {

    private String wdxxid;
    private String cjr;
    private String cjrzjh;
    private String jsrzjh;
    private String jsr;
    private String xxlx;
    private String ywh;
    private String bt;
    private String nr;
    private String ywlx;

}
