/*
 * A flat request body of forty-nine fields, nearly all Strings, so any numeric or date value
 * travels as text and is neither parsed nor checked here. Its two typed lists hold
 * RequestDkSpfxxcjBodyJtcylbEntity and RequestDkSpfxxcjBodyXxlbEntity entries. Lombok @Data
 * supplies accessors, and every field starts null.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkSpfxxcj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestDkSpfxxcjBodyEntity implements Serializable {

    private String xzqh_dm;
    private String xqbm;
    private String jdxz_dm;
    private String cqsynx;
    private String fwyt;
    private String bdc_fwyt;
    private String fclx_mc;
    private String fcjyfs_mc;
    private String fcjyfs_dm;
    private String htqdrq;
    private String htjgsfhs;
    private String fsje;
    /**
     * cqazbcbj is a separate field from cqhbbcbj and cqazbcje in the xxlb entries, so values must
     * not be mixed between them.
     */
    private String cqazbcbj;
    private String sstpfjzs;
    private String fjxx;
    private String bz;
    /**
     * Declared as a concrete ArrayList of Object, so the setter needs an ArrayList and readers
     * must cast each element.
     */
    private ArrayList<Object> tplb;
    private String zzsse;
    private String zzssl;
    private String bhzzsje;
    private List<RequestDkSpfxxcjBodyJtcylbEntity> srfjtcylb;
    private List<RequestDkSpfxxcjBodyXxlbEntity> srfxxlb;
    private String bdcqzh;
    private String bdcdyh;
    private String xzqh_mc;
    private String jdxz_mc;
    private String xqmc;
    private String fwwzdz;
    private String jzmj;
    private String tnmj;
    private String zlc;
    private String szlc;
    private String fwzh;
    private String dyh;
    private String fjh;
    private String jzjglx_dm;
    private String jzjglx_mc;
    private String jznd;
    private String jyrq;
    private String fclx_dm;
    private String jyjg;
    private String jydj;
    private String htbh;
    private String htje;
    private String fwnm;
    private String jbrxm;
    private String jbrdh;
    private String kfsmc;
    private String kfsnsrsbh;

}
