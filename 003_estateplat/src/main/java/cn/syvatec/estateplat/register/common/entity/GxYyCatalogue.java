/*
 * Serializable Lombok data holder of a catalogue entry that points to its parent through
 * catalogueParentId.
 */
package cn.syvatec.estateplat.register.common.entity;

import javax.persistence.Id;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyCatalogue implements Serializable {

    @Id

    private String catalogueId;
    private String catalogueLevel;
    private String catalogueSsly;
    private String catalogueParentId;
    private String catalogueName;
    private String catalogueType;
    private String resourceId;
    private String author;
    private String mliddg;
    /**
     * createDate is held as text, not as a Date.
     */
    private String createDate;

}
