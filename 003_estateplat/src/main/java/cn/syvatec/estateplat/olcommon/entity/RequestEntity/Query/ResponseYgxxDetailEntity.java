/*
 * @Data detail row. zgzqe is its one numeric field, a boxed Double that can be null and must be
 * checked before unboxing; jzmj and zdmj stay strings. qlr nests ResponseYgxxQlrEntity items.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseYgxxDetailEntity implements Serializable {

    private String ygdjzlmc;
    private List<ResponseYgxxQlrEntity> qlr;
    private String ghytmc;
    private String qlqtzk;
    private String zdqlxzmc;
    private String jzmj;
    private String qllxmc;
    private String zdmj;
    private String zdytmc;
    private String zdqlxz;
    private String zdyt;
    private String bdcqzh;
    private String qdjg;
    private String dywjz;
    private java.lang.Double zgzqe;
    private String ygdjzl;
}
