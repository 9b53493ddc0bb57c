package cn.org.bjca.anysign.components.bean.message;

import lombok.Data;

/** Stand-in for the BJCA seal server client (cn.org.bjca), which no open registry serves; the seal server is not rebuilt: a signed file of an answer. */
@Data
public class MessageBodyReference {
    private byte[] fileBty;
}
