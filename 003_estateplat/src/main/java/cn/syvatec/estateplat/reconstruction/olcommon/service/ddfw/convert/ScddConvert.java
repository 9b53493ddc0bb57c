/*
 * Assembles the ScddBO used for order creation. initScddBo copies the sfcj, czcj, ddly, htbh, qxdm
 * and jkrlxdm fields from the request, then setSfxx appends one JfxxBO for each fee record. The
 * result is held in the scddBO field and read back through the Lombok getter. initScddBo must run
 * before setSfxx, because a later initScddBo replaces the object and discards any fees already
 * added.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.JfxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.ScddDTO;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Data;
import org.apache.commons.collections.CollectionUtils;

@Data
public class ScddConvert {

    private ScddBO scddBO;

    public void initScddBo(ScddDTO scddDTO) {
        ScddBO scddBO = new ScddBO();
        scddBO.setSfcj(scddDTO.getSfcj());
        scddBO.setCzcj(scddDTO.getCzcj());
        scddBO.setDdly(scddDTO.getDdly());
        scddBO.setHtbh(scddDTO.getHtbh());
        scddBO.setQxdm(scddDTO.getQxdm());
        scddBO.setJkrlxdm(scddDTO.getJkrlxdm());
        this.scddBO = scddBO;
    }

    public void setSfxx(List<WctJyJfxx> wctJyJfxxList) {
        // This guard lets setSfxx run on its own, but a following initScddBo would still replace
        // this object.
        if (scddBO == null) {
            scddBO = new ScddBO();
        }
        if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
            List<JfxxBO> jfxxBOList;
            // An existing non-empty list is appended to, while a null or empty one is replaced by
            // a new list.
            if (CollectionUtils.isEmpty(scddBO.getJfxxBOList())) {
                jfxxBOList = Lists.newArrayList();
            } else {
                jfxxBOList = scddBO.getJfxxBOList();
            }
            for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                JfxxBO jfxxBO = initJfxxBO(wctJyJfxx);
                jfxxBOList.add(jfxxBO);
            }
            scddBO.setJfxxBOList(jfxxBOList);
        }
    }

    public JfxxBO initJfxxBO(WctJyJfxx wctJyJfxx) {
        JfxxBO jfxxBO = new JfxxBO();
        jfxxBO.setJkje(wctJyJfxx.getSfje());
        // sl is a String, so a null or non-numeric value makes parseInt throw
        // NumberFormatException and stops the whole conversion.
        jfxxBO.setSl(Integer.parseInt(wctJyJfxx.getSl()));
        return jfxxBO;
    }
}
