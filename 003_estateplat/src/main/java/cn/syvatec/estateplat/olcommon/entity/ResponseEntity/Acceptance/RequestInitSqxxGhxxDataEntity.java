package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitSqxxGhxxDataEntity implements Serializable {

    private Object shui;
    private Object dian;
    private Object qi;
    private Object gd;
    private Object wl;
    private Object nq;
    private Object yskkh;
    private Object ydkkh;
    private Object yrqkh;
    private Object ygdkh;
    private Object ynqkh;

}
