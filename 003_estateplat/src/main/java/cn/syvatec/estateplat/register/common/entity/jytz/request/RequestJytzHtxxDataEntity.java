/*
 * Holds one request record as String values plus fjxx, a list of ResponseJytzSpfHtxxFjxxEntity
 * imported from the response package. Lombok @Data generates the accessors.
 */
package cn.syvatec.estateplat.register.common.entity.jytz.request;

import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxFjxxEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestJytzHtxxDataEntity implements Serializable {

    private String wwslbh;
    private String slbh;
    private String baztmc;
    private String baztdm;
    private String thyj;
    /**
     * Shares its element type with ResponseJytzSpfHtxxDataEntity.fjxx, so a list read from that
     * answer can be set here unchanged; changing that type changes both shapes.
     */
    private List<ResponseJytzSpfHtxxFjxxEntity> fjxx;
    private String bah;
    private String jyjg;
    private String jydj;
    private String htqdrq;
    private String barq;
    private String fkfs;
    private String fcjyfsdm;
    private String htje;
    private String jzmj;
    private String xqmc;
    private String yt;
    private String tnmj;
    private String szc;
    private String zcs;
    private String zrzh;
    private String fjh;
    private String fwjg;
    private String jznf;
    private String bdcdyh;
    private String zl;
    private String zsxmid;
    private String cqzh;

}
