/*
 * Forms the SEAL_DOC_REQUEST root of an XML request mapped by XStream. It holds one BASE_DATA
 * element, one META_DATA element and any number of FILE_LIST elements. The aliases only apply once
 * XStream has processed these annotations.
 */
package cn.syvatec.estateplat.olcommon.entity.djqz.sealAutoPdfZF;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("SEAL_DOC_REQUEST")
public class ResquestSealAutoPdfZf {
    @XStreamAlias("BASE_DATA")
    private ResquestSealAutoPdfZfBaseData baseData;

    @XStreamAlias("META_DATA")
    private ResquestSealAutoPdfZfMetaData metaData;

    /**
     * Because the collection is implicit, each item is written as its own FILE_LIST element
     * directly under the root, with no wrapping collection element. An order of A then B gives two
     * sibling FILE_LIST elements in that order.
     */
    @XStreamImplicit(itemFieldName="FILE_LIST")
    private List<ResquestSealAutoPdfZfFileList> fileList;

    public ResquestSealAutoPdfZfBaseData getBaseData() {
        return baseData;
    }

    public void setBaseData(ResquestSealAutoPdfZfBaseData baseData) {
        this.baseData = baseData;
    }

    public ResquestSealAutoPdfZfMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(ResquestSealAutoPdfZfMetaData metaData) {
        this.metaData = metaData;
    }

    public List<ResquestSealAutoPdfZfFileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<ResquestSealAutoPdfZfFileList> fileList) {
        this.fileList = fileList;
    }
}
