package cn.eseals.seal.data;

import lombok.Data;

/** Stand-in for the eseals seal data (cn.eseals), which no open registry serves: a seal's title and data as the seal platform answers them. */
@Data
public class SealInfo {
    private String sealTitle;
    private String sealData;
}
