/*
 * Holds a djtz answer record: value Strings, their dm counterparts, and three lists qlr, dyxx and
 * cfxx of sibling entity types, all under Lombok @Data.
 */
package cn.syvatec.estateplat.register.common.entity.djtz.response;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseTzDjzlDataEntity implements Serializable {

    private String bdclx;
    private String yt;
    private String fwxz;
    private String fwjg;
    private String fwlx;
    private String qllx;
    private String qlxz;
    private String tdyt;
    private String bdcdyh;
    private String dqdm;
    private String xzqydm;
    private String cqzh;
    private List<ResponseTzDjzlQlrDataEntity> qlr;
    private String syqr;
    private String bdcqzhs;
    private List<ResponseTzDjzlDyxxDataEntity> dyxx;
    /**
     * sfdy and sfcf are set apart from the dyxx and cfxx lists; nothing here derives them from
     * whether a list is empty.
     */
    private String sfdy;
    private List<ResponseTzDjzlCfxxDataEntity> cfxx;
    private String sfcf;
    private String dycs;
    /**
     * bdclxdm through tdytdm mirror bdclx, yt, fwxz, fwjg, fwlx, qllx, qlxz and tdyt above; each
     * pair is set separately and nothing checks they agree.
     */
    private String bdclxdm;
    private String ytdm;
    private String fwxzdm;
    private String fwjgdm;
    private String fwlxdm;
    private String qllxdm;
    private String qlxzdm;
    private String tdytdm;

}
