package cn.org.bjca.seal.esspdf.client.message;

import cn.org.bjca.anysign.components.bean.message.MessageBodyReference;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

/** Stand-in for the BJCA seal server client (cn.org.bjca), which no open registry serves; the seal server is not rebuilt: the server's answer: status, its files or body. */
@Data
public class ChannelMessage {
    private String statusCode;
    private String statusInfo;
    private byte[] body;
    private List<MessageBodyReference> messageBodyReferenceList = new ArrayList<>();
}
