/*
 * A flat set of string fields plus two lists, with @Data accessors and no logic: ghxxList holds
 * YjGhxxEntity entries and fjxx holds raw Map entries.
 */
package cn.syvatec.estateplat.olcommon.entity.ghxx;

import java.util.Map;
import java.util.List;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class YjQueryGhxx implements Serializable {

    private String sfhh;
    private String dfhh;
    private String hh2;
    private String hh3;
    private String qfhh;
    private String gdhh;
    private List<YjGhxxEntity> ghxxList;
    private String ywxtslbh;
    private String djzt;
    private String cjsj;
    private String fwzl;
    private String xkhmc;
    private String xkhdh;
    private String xsfzh;
    private String djsj;
    private String jssj;
    private String ywzt;
    private String dzwyt;
    private String zdzhyt;
    private String xmid;
    private String ykhmc;
    private String ysfzh;
    private String ykhdh;
    /**
     * Raw Map elements carry no key or value types, so reading an entry needs casts that the
     * compiler cannot check.
     */
    private List<Map> fjxx;
    private String fwytmc;
    private String tdytmc;
    private String dyzt;
    /**
     * The six fields from szdshhi to yxdshhiii are independent strings; nothing keeps them in
     * step.
     */
    private String szdshhi;
    private String szdshhii;
    private String szdshhiii;
    private String yxdshhi;
    private String yxdshhii;
    private String yxdshhiii;
}
