/*
 * Holds sqid and qlrid, three nested lists, sqsnr both as text and as a raw Map, and scalar
 * strings whose mc-suffixed names follow their base fields.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseSqxxQlrxxDTO implements Serializable {

    private String sfczjtcy;
    private String sqid;
    private String qlrid;
    private List<ResponseSqxxQlrxxJtcyxxDTO> qlrJtcies;
    private List<ResponseSqxxQlrxxJhrxxDTO> jhrList;
    private List<ResponseSqxxQlrxxFyzxrxxDTO> fyzxrList;
    private String sqsnr;
    /**
     * Raw Map, so the compiler checks no key or value types; nothing in this class keeps it in
     * step with the sqsnr String, and serialization needs its contents Serializable.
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
    /**
     * Each mc field from here on partners an earlier one, as qlrsfzjzlmc with qlrsfzjzl; gjmc and
     * gxrzlmc pair with the dm-suffixed gjdm and gxrzldm.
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

}
