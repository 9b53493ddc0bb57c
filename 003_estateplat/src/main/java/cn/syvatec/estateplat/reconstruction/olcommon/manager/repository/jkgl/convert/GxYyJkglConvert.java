/*
 * Builds an interface descriptor from a jkgl row, an xtjr row and an optional jksx row, and copies
 * that descriptor into a parameter object for the token call. GxYyJkglManagerImpl calls
 * jkglResultBO first and hands its output to changeJkglResultBO2JkglParamsBO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.convert;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.params.JkglParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJkglDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyJksxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.jkgl.GxYyXtjrDO;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class GxYyJkglConvert {

    public  JkglResultBO jkglResultBO(GxYyJkglDO gxYyJkglDO, GxYyXtjrDO gxYyXtjrDO, GxYyJksxDO jksxDO) {
        JkglResultBO jkglResultBO = new JkglResultBO();
        // Returns null unless both rows exist and jkdz, xtdz and xtjrgjz are all non-blank. xtdm
        // is not checked here, so the caller must supply a non-null one for toUpperCase.
        if (gxYyJkglDO == null || gxYyXtjrDO == null || StringUtils.isAnyBlank(gxYyJkglDO.getJkdz(), gxYyXtjrDO.getXtdz(), gxYyXtjrDO.getXtjrgjz())) {
            return null;
        }
        jkglResultBO.setJryhmc(gxYyXtjrDO.getJryhmc());
        jkglResultBO.setJryhmm(gxYyXtjrDO.getJryhmm());
        jkglResultBO.setJrqtcs(gxYyXtjrDO.getJrqtcs());
        // For an xtdm of "abc" this gives "ABC:".
        jkglResultBO.setJkzddz(gxYyXtjrDO.getXtdm().toUpperCase() + ":");
        jkglResultBO.setXzqydm(gxYyXtjrDO.getXzqydm());
        // Every "${xtjrgjz}" placeholder in jkdz is replaced with xtdz; with xtjrgjz "k", xtdz
        // "srv" and jkdz "${k}/x" the result is "srv/x".
        jkglResultBO.setJkdz(gxYyJkglDO.getJkdz().replace("${" + gxYyXtjrDO.getXtjrgjz() + "}", gxYyXtjrDO.getXtdz()));
        // Without a jksx row or with a blank name, jksxlmc is not set.
        if(jksxDO != null && StringUtils.isNotBlank(jksxDO.getJksxlmc())){
            jkglResultBO.setJksxlmc(jksxDO.getJksxlmc());
        }
        return jkglResultBO;
    }

    public JkglParamsBO changeJkglResultBO2JkglParamsBO(JkglResultBO jkglResultBO){
        if (jkglResultBO == null) {
            return null;
        }
        JkglParamsBO jkglParamsBO = new JkglParamsBO();
        jkglParamsBO.setJryhmc(jkglResultBO.getJryhmc());
        jkglParamsBO.setJryhmm(jkglResultBO.getJryhmm());
        jkglParamsBO.setJrqtcs(jkglResultBO.getJrqtcs());
        jkglParamsBO.setJkzddz(jkglResultBO.getJkzddz());
        jkglParamsBO.setXzqydm(jkglResultBO.getXzqydm());
        jkglParamsBO.setJkdz(jkglResultBO.getJkdz());
        jkglParamsBO.setJksxlmc(jkglResultBO.getJksxlmc());
        // jktoken is copied as well, so a token set by the manager reaches the params object.
        jkglParamsBO.setJktoken(jkglResultBO.getJktoken());
        return jkglParamsBO;
    }
}
