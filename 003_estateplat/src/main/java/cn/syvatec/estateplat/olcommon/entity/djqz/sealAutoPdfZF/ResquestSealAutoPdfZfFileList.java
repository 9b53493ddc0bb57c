/*
 * Maps one FILE_LIST element that holds a single TREE_NODE child. Its class alias matches the item
 * name the root uses for its implicit list.
 */
package cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("FILE_LIST")
public class ResquestSealAutoPdfZfFileList {
    @XStreamAlias("TREE_NODE")
    private ResquestSealAutoPdfZfFileListTreeNode treeNode;

    public ResquestSealAutoPdfZfFileListTreeNode getTreeNode() {
        return treeNode;
    }

    public void setTreeNode(ResquestSealAutoPdfZfFileListTreeNode treeNode) {
        this.treeNode = treeNode;
    }
}
