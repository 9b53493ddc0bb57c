package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZdJfxm implements Serializable {

    private String sfxmmc;
    private String sfxmdm;
    private String bz;
    private String id;
    private String jfxmdm;
    private String kpyh;
    private String dwdm;
}
