/*
 * Holds a sqid plus the strings dyfs, sqdjlx and sqlx; ResponseSqxxModel carries one of these as
 * its data.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxx implements Serializable {

    private String sqid;

    private String dyfs;
    private String sqdjlx;
    private String sqlx;
}
