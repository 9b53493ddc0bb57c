/*
 * Holds forty-three fields of one qlr record with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class HlwQlrModel implements Serializable {

    private String sqsnr;
    /**
     * sqsnrMap is a raw Map beside the String sqsnr. Nothing here ties the two together, and its
     * keys and values are unchecked Objects.
     */
    private Map sqsnrMap;
    private String qlrsfzjzl;
    private String dlrsfzjzl;
    private String fddbrhfzrsfzjzl;
    private String fwtc;
    private String sfbdhj;
    private String hyzt;
    private String gyfs;
    private String gjdm;
    private String gxrzldm;
    private String gmfzxqsbz;
    private String qlrzjh;
    private String qlrlxdh;
    private String fddbrhfzrzjh;
    private String fddbrhfzrdh;
    private String dlrzjh;
    private String dlrdh;
    private String qlrEmail;
    private String sqid;
    private String slbh;
    private String qlrlx;
    private String sxh;
    private String sfczjtcy;
    private String qlrid;
    private String qlrmc;
    /**
     * sfhqrz is the only Integer field; every other field is a String, so null here means unset
     * rather than zero.
     */
    private Integer sfhqrz;
    private String sfxyhy;
    private String sfqz;
    private String fddbrhfzr;
    private String fddbrhfzrid;
    private String fczh;
    /**
     * From here the mc-suffixed fields stand beside the codes above, such as qlrsfzjzl with
     * qlrsfzjzlmc. Nothing keeps a pair in step.
     */
    private String qlrsfzjzlmc;
    private String dlrsfzjzlmc;
    private String fddbrhfzrsfzjzlmc;
    private String fwtcmc;
    private String sfbdhjmc;
    private String hyztmc;
    private String gyfsmc;
    private String gjmc;
    private String gxrzlmc;
    private String gmfzxqsbzmc;
    private String qlbl;

}
