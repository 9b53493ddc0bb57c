/*
 * Holds one resource with its LpbCkVo, a list of LpbChVO, a list of maps and a maxHs count.
 */
package cn.syvatec.estateplat.olcommon.entity.lpb;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class LpbViewVO implements Serializable {

    private ResponseHslistMainEntity resource;
    private LpbCkVo lpbCkVo;
    /**
     * Starts as an empty ArrayList, so callers can add to it before any setter runs.
     */
    private List<LpbChVO> cFwList = new ArrayList<>();
    private List<Map<String,Object>> dyList;
    private Integer maxHs = 0;

    /**
     * The lowercase c makes JavaBeans introspection report the property as cFwList; getCFwList
     * would report it as CFwList.
     */
    public List<LpbChVO> getcFwList() {
        return cFwList;
    }

    public void setcFwList(List<LpbChVO> cFwList) {
        this.cFwList = cFwList;
    }
}
