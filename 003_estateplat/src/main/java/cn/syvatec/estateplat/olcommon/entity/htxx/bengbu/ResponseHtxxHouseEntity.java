/*
 * Ten string fields. @Data generates the accessors for eight of them, while fNo and rNo carry
 * hand-written ones.
 */
package cn.syvatec.estateplat.olcommon.entity.htxx.bengbu;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHtxxHouseEntity implements Serializable {

    private String bdcdyh;
    private String address;
    private String area;
    private String houUsage;
    private String inArea;
    private String natuNo;
    private String struct;
    private String houseId;

    private String fNo;

    /**
     * Lombok skips getFNo because getfNo matches it when case is ignored. Under the JavaBeans
     * naming rule, getfNo maps to a property named fNo; rNo below works the same way.
     */
    public String getfNo() {
        return fNo;
    }

    public void setfNo(String fNo) {
        this.fNo = fNo;
    }

    private String rNo;

    public String getrNo() {
        return rNo;
    }

    public void setrNo(String rNo) {
        this.rNo = rNo;
    }

}
