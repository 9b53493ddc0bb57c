/*
 * Lombok bean of string fields plus a createDate, keyed by id.
 */
package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyCustomNews implements Serializable {

    @Id

    private String id;
    private String author;
    private String content;
    private String title;
    private Date createDate;
    private String newsType;
    private String type;
    private String status;

}
