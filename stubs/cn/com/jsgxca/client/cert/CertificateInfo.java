package cn.com.jsgxca.client.cert;

import cn.com.jsgxca.client.exception.JSGXCAException;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the Jiangsu CA client SDK's certificate reader (the SDK is not on an open registry): an X.509
 * certificate given in Base64, read by Bouncy Castle: its key's algorithm (SM2 for an EC key on the SM2 curve, else
 * RSA/EC) and its subject's names (CN, O, BusinessCategory, ...).
 */
public class CertificateInfo {

    private final X509Certificate certificate;

    public CertificateInfo(String certBase64) throws JSGXCAException {
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509", new BouncyCastleProvider())
                    .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(certBase64)));
        } catch (Exception e) {
            throw new JSGXCAException("not a certificate: " + e.getMessage(), e);
        }
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public String getKeyAlg() {
        String algorithm = certificate.getPublicKey().getAlgorithm();
        if ("EC".equals(algorithm) || "ECDSA".equals(algorithm)) {
            return certificate.getSigAlgName().toUpperCase().contains("SM3") ? "SM2" : "EC";
        }
        return algorithm;
    }

    /** The subject's names by their short names (CN, O, OU, ..., BusinessCategory). */
    public Map<String, Object> getSubjectDN() {
        Map<String, Object> names = new LinkedHashMap<>();
        for (RDN rdn : X500Name.getInstance(certificate.getSubjectX500Principal().getEncoded()).getRDNs()) {
            String name = BCStyle.INSTANCE.oidToDisplayName(rdn.getFirst().getType());
            names.put(name == null ? rdn.getFirst().getType().getId() : name, rdn.getFirst().getValue().toString());
        }
        return names;
    }
}
