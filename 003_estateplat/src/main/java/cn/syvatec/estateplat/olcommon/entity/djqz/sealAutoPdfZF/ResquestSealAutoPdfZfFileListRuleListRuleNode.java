/*
 * Maps one RULE_NODE element with two text children, RULE_INFO and SEAL_CODE. Both are plain
 * strings, so whatever text is set is written verbatim.
 */
package cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RULE_NODE")
public class ResquestSealAutoPdfZfFileListRuleListRuleNode {
    @XStreamAlias("RULE_INFO")
    private String ruleInfo;

    @XStreamAlias("SEAL_CODE")
    private String sealCode;

    public String getRuleInfo() {
        return ruleInfo;
    }

    public void setRuleInfo(String ruleInfo) {
        this.ruleInfo = ruleInfo;
    }

    public String getSealCode() {
        return sealCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }
}
