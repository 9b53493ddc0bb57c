package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/** A user's bank card (gx_yy_yhk): kept (bdzt 0), then bound (bdzt 1) for payments, and deleted. */
@Data
public class GxYyYhk implements Serializable {

    private String yhkid;
    private String userid;
    private String yhkh;
    private String yhmc;
    private String zhlx;
    private String khrxm;
    private String lxdh;
    private String bdzt;
    private Date cjsj;

}
