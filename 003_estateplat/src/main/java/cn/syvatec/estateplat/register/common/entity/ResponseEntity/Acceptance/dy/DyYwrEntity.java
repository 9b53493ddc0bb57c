/*
 * A serializable Lombok bean of twenty-four strings. Two of them, gyfsmc and gyfsMc, differ only
 * in case and have hand-written accessors.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import lombok.Data;

@Data
public class DyYwrEntity implements Serializable {

    private String qlrzjzl;
    private String qlrzjh;
    private String cqzh;
    private String qlrmc;
    private String qlrmcTm;
    private String qlrzjhTm;
    private String qlrzjmc;
    private String gyfs;
    private String qlbl;
    private String gyfsMc;
    private String qlrlxdh;
    private String qlrdlr;
    private String qlrdlrzjzl;
    private String qlrdlrzjh;
    private String qlrdlrlxdh;
    private String qlrfddbr;
    private String qlrfddbrzjzl;
    private String qlrfddbrzjh;
    private String gyfsmc;
    private String qlrzldm;
    private String qlrzlmc;
    private String qlrtxdz;
    private String qlryb;
    private String dyrtxdz;

    /**
     * Lombok skips a method when one with the same name, ignoring case, already exists, so the two
     * fields would otherwise share one getter and one setter. Writing both pairs out gives each
     * field its own.
     */
    public String getGyfsmc() {
        return gyfsmc;
    }

    public void setGyfsmc(String gyfsmc) {
        this.gyfsmc = gyfsmc;
    }

    /**
     * Reads gyfsMc, not gyfsmc, and the two hold separate values.
     */
    public String getGyfsMc() {
        return gyfsMc;
    }

    public void setGyfsMc(String gyfsMc) {
        this.gyfsMc = gyfsMc;
    }
}
