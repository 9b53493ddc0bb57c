/*
 * A serializable Lombok bean of mostly string fields. It also holds the Doubles zgzqe, dyje and
 * bdcjz, the Integer dysw and two java.util.Date fields.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxDyxx implements Serializable {

    /**
     * Pairs such as dyfsdm and dyfsmc, dkfs and dkfsmc, or ywxl and ywxlmc are independent fields,
     * so setting one leaves the other unchanged.
     */
    private String dyfsdm;
    private String bdcdjzmh;
    private String dyfsmc;
    private String dkfs;
    private String dkfsmc;
    private String jkyt;
    private String jkytmc;
    private String dyjelx;
    private String dyjelxmc;
    private String dyts;
    private String slbh;
    private String sqid;
    private String dyid;
    private String sfjzdyqjdywzrdm;
    private String fj;
    private String dbfw;
    private String biz;
    private String sfczyd;
    private String sfdyzzzs;
    /**
     * zgzqe, dyje and bdcjz are boxed Doubles and dysw is a boxed Integer, so each may be null,
     * and unboxing a null throws NullPointerException.
     */
    private Double zgzqe;
    private Integer dysw;
    private String zjjzwdyfw;
    private String dybahth;
    /**
     * dykssj, dyjssj and dyhtqdrq are strings while gjjzwlxqssj and gjjzwlxjssj are Dates, so
     * comparing them needs a conversion this class does not provide.
     */
    private String dykssj;
    private String dyjssj;
    private String sfjzdyqjdywzrmc;
    private String bizMc;
    private String ywxl;
    private String ywxlmc;
    private String dyswmc;
    private String bdcdyh;
    private String zl;
    private Double dyje;
    private Double bdcjz;
    private String zjjzwzl;
    private String dyhtqdrq;
    private String yxmid;
    private String gjjdyje;
    private java.util.Date gjjzwlxqssj;
    private java.util.Date gjjzwlxjssj;
    private String jzmj;
    private String fwyt;
    private String qlsx;
    private String zgzqeqztd;
    private String sx;
}
