/*
 * Holds twenty-two string fields as a serializable Lombok bean with getters, setters, equals,
 * hashCode and toString from @Data. No constructor is declared, so a new instance starts with
 * every field null.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyLdxx implements Serializable {

    private String slbh;
    private String sqid;
    private String lzmc;
    private String lb;
    private String xb;
    private String mj;
    private String zlnd;
    private String zs;
    private String zysz;
    private String cqzh;
    private String fj;
    private String ldsyjsqx;
    private String ldsyksqx;
    private String ldsyqxsfyj;
    private String lz;
    private String qllx;
    private String qy;
    private String sllbdm;
    private String sllbmc;
    private String sqdj;
    private String xmid;
    private String xdm;
}
