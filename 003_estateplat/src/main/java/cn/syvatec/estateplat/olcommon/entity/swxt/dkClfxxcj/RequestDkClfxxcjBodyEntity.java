/*
 * Forms a large request body of mostly String fields, plus nested lists and a single tdcrj object.
 * Several codes come as _dm/_mc pairs, for example fcjyfs_dm/fcjyfs_mc and jzjglx_dm/jzjglx_mc,
 * and each half is set independently. Lombok @Data generates accessors and equality over every
 * field, including the lists.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkClfxxcj;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestDkClfxxcjBodyEntity implements Serializable {

    private String mergeid;
    private String mergezs;
    /**
     * Lombok keeps the underscore in the accessor name, so this field is read through getXzqh_dm
     * and written through setXzqh_dm.
     */
    private String xzqh_dm;
    private String xqbm;
    private String jdxz_dm;
    private String cqsynx;
    private String fwyt;
    private String bdc_fwyt;
    private String pgfwlx_dm;
    private String pgfwlx_mc;
    private String fclx_mc;
    private String fcjyfs_mc;
    private String fcjyfs_dm;
    private String htqdrq;
    private String htjgsfhs;
    private String zxqsjybj;
    private String grsdscezsbj;
    private String qcjylx_dm;
    private String qcjylx_mc;
    private String qcjyjg;
    private String sfzj;
    private String zrbl;
    private String ckmj;
    private String fsje;
    private String cqazbcbj;
    private String sstpfjzs;
    private String fjxx;
    private String zdjzmj;
    private String tdftmj;
    private String bz;
    /**
     * tplb is declared as the concrete ArrayList<Object>, so its setter does not accept other List
     * types. sdsjcxm is Object, so callers must check its runtime type before casting.
     */
    private ArrayList<Object> tplb;
    private Object sdsjcxm;
    /**
     * The crf and srf lists reuse the same element types, RequestDkClfxxcjBodyJtcylbEntity and
     * RequestDkClfxxcjBodyXxlbEntity, and each list is stored by reference and null until set.
     */
    private List<RequestDkClfxxcjBodyJtcylbEntity> crfjtcylb;
    private List<RequestDkClfxxcjBodyJtcylbEntity> srfjtcylb;
    private List<RequestDkClfxxcjBodyXxlbEntity> crfxxlb;
    private List<RequestDkClfxxcjBodyXxlbEntity> srfxxlb;
    private RequestDkClfxxcjBodyTdcrjEntity tdcrj;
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
    private String sldh;
    private String htbh;
    private String htje;
    private String fwnm;
    private String jbrxm;
    private String jbrdh;
    private String zj_mc;
    private String zj_nsrsbh;
    private String qztzrq;
    private String qcjyrq;

}
