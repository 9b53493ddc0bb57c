/*
 * A serializable Lombok bean of fifteen strings carrying a qlrid and an sqid. The ...Tm, ...mc and
 * ...Mc fields sit beside their base fields, and no code keeps them in step.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class QlrJtcy implements Serializable {

    private String jtcymc;
    private String jtcyzjh;
    private String jtcyzjzl;
    private String jtgx;
    private String qlrid;
    private String sqid;
    private String jtcymcTm;
    private String jtcyzjhTm;
    private String jtgxmc;
    private String jtcyzjzlMc;
    private String jtcyfwtc;
    private String jtcyhyzt;
    private String jtcyhyztmc;
    private String gxbs;
    private String wysbh;
}
