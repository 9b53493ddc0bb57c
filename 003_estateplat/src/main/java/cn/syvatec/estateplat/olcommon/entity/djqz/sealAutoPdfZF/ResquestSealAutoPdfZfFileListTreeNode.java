/*
 * Maps one TREE_NODE element: eight text children followed by any number of RULE_LIST elements.
 * The text values, including the IS_MERGER and IS_CODEBAR flags, are plain strings that are
 * written exactly as set, with no checks. A field that is left null is left out of the XML by
 * XStream's default reflection converter, so optional tags can be dropped by not setting them.
 */
package cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("TREE_NODE")
public class ResquestSealAutoPdfZfFileListTreeNode {
    @XStreamAlias("RET_FILE_TYPE")
    private String retFileType;

    @XStreamAlias("FILE_NO")
    private String fileNo;

    @XStreamAlias("CJ_TYPE")
    private String cjType;

    @XStreamAlias("MODEL_NAME")
    private String modelName;

    /**
     * Uses the same tag name as the META_DATA field of the same name, but the two are separate
     * values and setting one does not fill in the other.
     */
    @XStreamAlias("IS_MERGER")
    private String isMerger;

    @XStreamAlias("IS_CODEBAR")
    private String isCodebar;

    @XStreamAlias("DOC_TYPE")
    private String docType;

    @XStreamAlias("RULE_TYPE")
    private String ruleType;

    /**
     * Implicit, so each rule becomes a sibling RULE_LIST element inside TREE_NODE with no wrapper.
     * A list with two rules writes two RULE_LIST elements, each holding its own RULE_NODE.
     */
    @XStreamImplicit(itemFieldName = "RULE_LIST")
    private List<ResquestSealAutoPdfZfFileListRuleList> ruleList;

    public String getRetFileType() {
        return retFileType;
    }

    public void setRetFileType(String retFileType) {
        this.retFileType = retFileType;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public String getCjType() {
        return cjType;
    }

    public void setCjType(String cjType) {
        this.cjType = cjType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getIsMerger() {
        return isMerger;
    }

    public void setIsMerger(String isMerger) {
        this.isMerger = isMerger;
    }

    public String getIsCodebar() {
        return isCodebar;
    }

    public void setIsCodebar(String isCodebar) {
        this.isCodebar = isCodebar;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public List<ResquestSealAutoPdfZfFileListRuleList> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<ResquestSealAutoPdfZfFileListRuleList> ruleList) {
        this.ruleList = ruleList;
    }
}
