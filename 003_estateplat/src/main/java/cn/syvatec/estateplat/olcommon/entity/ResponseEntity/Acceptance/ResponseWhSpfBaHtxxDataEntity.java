/*
 * Holds six String fields and two lists, gfxx and mfxx, of nested static classes. Gfxx and Mfxx
 * share the same three fields but are separate types, so a value of one cannot go into the other's
 * list. Lombok generates the accessors on all three classes.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseWhSpfBaHtxxDataEntity implements Serializable {

    private String bdcdyh;
    private String fwmj;
    private String fwzl;
    private String jyjg;
    private String htbh;
    private String basj;
    private List<Gfxx> gfxx;
    private List<Mfxx> mfxx;

    /** A buyer (购方) of the contract. */
    @Data
    public static class Gfxx implements Serializable {
        private String ztxm;
        private String zjhm;
        private String lxdh;
    }

    /** A seller (卖方) of the contract. */
    @Data
    public static class Mfxx implements Serializable {
        private String ztxm;
        private String zjhm;
        private String lxdh;
    }

}
