/*
 * A serializable Lombok bean of thirty string fields and no logic of its own.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxFsss implements Serializable {

    private String sqid;
    private String slbh;
    private String id;
    private String fssslx;
    private String zl;
    /**
     * jyjg and fwmj are strings, so sums or comparisons over them need explicit parsing.
     */
    private String jyjg;
    private String fwmj;
    private String ghytmc;
    private String bdcdyh;
    private String htbh;
    /**
     * Each base field and its ...mc partner, such as fkfsdm and fkfsmc or fwlx and fwlxmc, is set
     * on its own, and nothing keeps the two consistent.
     */
    private String fkfsdm;
    private String fkfsmc;
    private String fwlx;
    private String fwlxmc;
    private String ghyt;
    private String zdyt;
    private String zdytmc;
    private String zdsyqlx;
    private String zdsyqlxmc;
    private String fwjg;
    private String fwjgmc;
    private String fwxz;
    private String fwxzmc;
    private String xmid;
    private String bdcdybh;
    private String bdcqzh;
    private String basj;
    private String htzl;
    private String fssszl;
    private String fssszlmc;
}
