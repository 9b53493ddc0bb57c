/*
 * Holds two request strings, htbh and cqzh. Lombok supplies equals, hashCode and toString over
 * both fields, and the setters let either one stay null or take any text unchecked.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class RequestKsClfHtxxBO {
    /**
     * 合同备案号
     */
    private String htbh;
    /**
     * 产权证号
     */
    private String cqzh;

    public String getHtbh() {
        return htbh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }
}
