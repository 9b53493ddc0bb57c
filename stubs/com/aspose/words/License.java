// Stand-in for Aspose.Words' License (com.aspose.words, a commercial library that no open registry serves).
// It reads the licence that it is given but verifies none: with no Aspose key to check it against, every licence
// is refused, so the client's licence check (ExportWordController.getLicense) stays in force.
package com.aspose.words;

import java.io.IOException;
import java.io.InputStream;

public class License {

    public void setLicense(InputStream stream) throws Exception {
        if (stream == null) {
            throw new IllegalArgumentException("no licence given");
        }
        try {
            stream.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("the licence cannot be read", e);
        }
        throw new IllegalStateException("no Aspose.Words licence can be verified here");
    }
}
