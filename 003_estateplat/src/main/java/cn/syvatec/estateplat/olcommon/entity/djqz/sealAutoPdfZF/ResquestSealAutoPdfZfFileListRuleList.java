/*
 * Maps one RULE_LIST element that wraps exactly one RULE_NODE child. The tree node repeats this
 * class as an implicit list, one element per item.
 */
package cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RULE_LIST")
public class ResquestSealAutoPdfZfFileListRuleList {
    @XStreamAlias("RULE_NODE")
    private ResquestSealAutoPdfZfFileListRuleListRuleNode ruleNode;

    public ResquestSealAutoPdfZfFileListRuleListRuleNode getRuleNode() {
        return ruleNode;
    }

    public void setRuleNode(ResquestSealAutoPdfZfFileListRuleListRuleNode ruleNode) {
        this.ruleNode = ruleNode;
    }
}
