/*
 * A serializable Lombok bean of string fields plus one nested GxYySqxxGhxxGdxx, with cast2User
 * copying zl into a fresh rqgh User. The equals, hashCode and toString from @Data reach into gdxx,
 * so they depend on that class's own generated methods.
 */
package cn.syvatec.estateplat.register.common.entity;

import cn.syvatec.estateplat.register.common.entity.rqgh.User;
import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxGhxx implements Serializable {

    private String sgh;
    private String dgh;
    private String qgh;
    private String gdgh;
    private String wlgh;
    private String nqgh;
    private String sfhh;
    private String dfhh;
    private String qfhh;
    private String gdhh;
    private String nqhh;
    private GxYySqxxGhxxGdxx gdxx;
    private String slbh;
    private String sqid;
    private String id;
    private String xhzmc;
    private String zl;
    private String hzmc;
    private String hzsjh;
    private String bdcno;
    private String hzsfzh;
    private String xhzsjh;
    private String xhzsfzh;
    private String qxno;

    /** The gas company's user of the transfer: the house's address. */
    public User cast2User() {
        // A new User is built on each call, so changes to it do not reach this object, and only
        // its address is filled.
        User user = new User();
        // If zl is null, the address is set to null as well.
        user.setAddress(zl);
        return user;
    }

    private String xsfhh;

    private String xdfhh;
    private String yskhzmc;
    private String xskhzmc;
    private String ydkhzmc;
    private String xdkhzmc;
    private String yrqkhzmc;
    private String xrqkhzmc;
    private String sffgyd;
    private String hh2;
    private String hh3;
    private String dyzt;
    private String szdshhi;
    private String szdshhii;
    private String szdshhiii;
    private String yxdshhi;
    private String yxdshhii;
    private String yxdshhiii;
}
