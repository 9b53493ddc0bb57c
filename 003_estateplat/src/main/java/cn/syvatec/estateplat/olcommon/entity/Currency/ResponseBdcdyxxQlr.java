/*
 * Lombok bean of fifteen string fields, used as the element type of
 * ResponseBdcdyxxFyDataEntity.qlrlist.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcdyxxQlr implements Serializable {

    private String qlrfddbr;
    private String qlrfddbrlxdh;
    private String qlrfddbrzjzl;
    private String qlrfddbrzjzlmc;
    private String qlrfddbrzjh;
    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrsfzjzlmc;
    private String qlrlxdh;
    private String gyfs;
    private String gyfsmc;
    /**
     * gybl and qlbl are separate strings, and nothing here parses them or checks one against the
     * other.
     */
    private String gybl;
    private String qlrzjh;
    private String qlrlx;
    private String qlbl;
}
