/*
 * Maps the META_DATA element, which has a single IS_MERGER text child. Its value is kept apart
 * from the IS_MERGER tag inside each TREE_NODE.
 */
package cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("META_DATA")
public class ResquestSealAutoPdfZfMetaData {
    @XStreamAlias("IS_MERGER")
    private String isMerger;

    public String getIsMerger() {
        return isMerger;
    }

    public void setIsMerger(String isMerger) {
        this.isMerger = isMerger;
    }
}
