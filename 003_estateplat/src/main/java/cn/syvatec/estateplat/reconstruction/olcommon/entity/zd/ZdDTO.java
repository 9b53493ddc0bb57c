/*
 * Groups a name, a list of GxYyZdZxrxxDTO entries, a raw map and a string list for a dictionary
 * result; since every getter and setter is handwritten, @Data adds only equals, hashCode and
 * toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.zd;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * @ClassName ZdDTO
 * @Description 字典DTO
 **/
@Data
public class ZdDTO {
    private String bmmc;
    private List<GxYyZdZxrxxDTO> zxrList;
    /**
     * 字典map
     */
    private Map zdMap;
    private List<String> value;

    public String getBmmc() {
        return bmmc;
    }

    public List<GxYyZdZxrxxDTO> getZxrList() {
        return zxrList;
    }

    public Map getZdMap() {
        return zdMap;
    }

    public List<String> getValue() {
        return value;
    }

    public void setBmmc(String bmmc) {
        this.bmmc = bmmc;
    }

    public void setZxrList(List<GxYyZdZxrxxDTO> zxrList) {
        this.zxrList = zxrList;
    }

    public void setZdMap(Map zdMap) {
        this.zdMap = zdMap;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
