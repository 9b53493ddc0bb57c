/*
 * Stand-in for the vendor's native library jniPureSecApi (libjniPureSecApi.so), which
 * cn.symetor.puresecapi.PureSecAPI loads and which no registry serves. Built by pom.xml (gcc) into
 * the build folder, which is on java.library.path for the tests and spring-boot:run.
 *
 * It does plain, reversible work, not real cryptography, and ignores the algorithm number:
 *  - pkgCrypto0 encrypt: Base64 text of (4-byte little-endian length + message XOR factor);
 *    decrypt: the reverse. The output buffer gets a 4-byte little-endian length, then the data,
 *    as PureSecAPI.getByteFromC reads it.
 *  - fileCrypto0: each byte of the input file XOR factor, written to the output file.
 * Return codes: 0 ok, 1 output buffer too small, 2 input is not this library's encrypted text,
 * 3 input file can't be read, 4 output file can't be written, 5 out of memory.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static void xorFactor(unsigned char *data, jsize len, const unsigned char *factor, jsize factorLen, long offset) {
    if (factorLen <= 0) {
        return;
    }
    for (jsize i = 0; i < len; i++) {
        data[i] ^= factor[(offset + i) % factorLen];
    }
}

static void putLength(unsigned char *out, jsize len) {
    out[0] = len & 0xff;
    out[1] = (len >> 8) & 0xff;
    out[2] = (len >> 16) & 0xff;
    out[3] = (len >> 24) & 0xff;
}

static unsigned long getLength(const unsigned char *in) {
    return in[0] | ((unsigned long) in[1] << 8) | ((unsigned long) in[2] << 16) | ((unsigned long) in[3] << 24);
}

static jsize base64Encode(const unsigned char *in, jsize len, unsigned char *out) {
    jsize o = 0;
    for (jsize i = 0; i < len; i += 3) {
        unsigned long v = (unsigned long) in[i] << 16;
        if (i + 1 < len) v |= (unsigned long) in[i + 1] << 8;
        if (i + 2 < len) v |= in[i + 2];
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < len ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < len ? B64[v & 63] : '=';
    }
    return o;
}

/* decodes len characters into out; returns the decoded length, or -1 when the text isn't Base64 */
static jsize base64Decode(const unsigned char *in, jsize len, unsigned char *out) {
    jsize o = 0;
    if (len % 4 != 0) {
        return -1;
    }
    for (jsize i = 0; i < len; i += 4) {
        unsigned long v = 0;
        int pad = 0;
        for (int k = 0; k < 4; k++) {
            const char *p = in[i + k] ? strchr(B64, in[i + k]) : NULL;
            if (in[i + k] == '=' && i + 4 == len && k >= 2) {
                pad++;
                v <<= 6;
            } else if (p != NULL && pad == 0) {
                v = (v << 6) | (unsigned long) (p - B64);
            } else {
                return -1;
            }
        }
        out[o++] = (v >> 16) & 0xff;
        if (pad < 2) out[o++] = (v >> 8) & 0xff;
        if (pad < 1) out[o++] = v & 0xff;
    }
    return o;
}

JNIEXPORT jint JNICALL Java_cn_symetor_puresecapi_PureSecAPI_pkgCrypto0(JNIEnv *env, jclass cls, jint iEncDec,
        jint iAlg, jbyteArray ucMsgIn, jbyteArray ucFactor, jbyteArray ucMsgOut) {
    jsize inLen = (*env)->GetArrayLength(env, ucMsgIn);
    jsize factorLen = (*env)->GetArrayLength(env, ucFactor);
    jsize outLen = (*env)->GetArrayLength(env, ucMsgOut);
    unsigned char *in = malloc(inLen + 4);
    unsigned char *factor = malloc(factorLen + 1);
    unsigned char *out = malloc(outLen + 1);
    jint ret = 0;
    if (in == NULL || factor == NULL || out == NULL) {
        ret = 5;
        goto done;
    }
    (*env)->GetByteArrayRegion(env, ucFactor, 0, factorLen, (jbyte *) factor);
    memset(out, 0, outLen);
    if (iEncDec == 0) {
        /* in = length + message XOR factor, then Base64 into out after the length header */
        putLength(in, inLen);
        (*env)->GetByteArrayRegion(env, ucMsgIn, 0, inLen, (jbyte *) in + 4);
        xorFactor(in + 4, inLen, factor, factorLen, 0);
        if (4 + (inLen + 4 + 2) / 3 * 4 > outLen) {
            ret = 1;
            goto done;
        }
        putLength(out, base64Encode(in, inLen + 4, out + 4));
    } else {
        unsigned char *text = malloc(inLen + 1);
        jsize plainLen;
        if (text == NULL) {
            ret = 5;
            goto done;
        }
        (*env)->GetByteArrayRegion(env, ucMsgIn, 0, inLen, (jbyte *) text);
        plainLen = base64Decode(text, inLen, in);
        free(text);
        if (plainLen < 4 || getLength(in) != (unsigned long) (plainLen - 4)) {
            ret = 2;
            goto done;
        }
        if (plainLen > outLen) {
            ret = 1;
            goto done;
        }
        xorFactor(in + 4, plainLen - 4, factor, factorLen, 0);
        putLength(out, plainLen - 4);
        memcpy(out + 4, in + 4, plainLen - 4);
    }
    (*env)->SetByteArrayRegion(env, ucMsgOut, 0, outLen, (jbyte *) out);
done:
    free(in);
    free(factor);
    free(out);
    return ret;
}

JNIEXPORT jint JNICALL Java_cn_symetor_puresecapi_PureSecAPI_fileCrypto0(JNIEnv *env, jclass cls, jint iEncDec,
        jint iAlg, jstring pszFileIn, jbyteArray ucFactor, jstring pszFileOut) {
    jsize factorLen = (*env)->GetArrayLength(env, ucFactor);
    unsigned char *factor = malloc(factorLen + 1);
    const char *pathIn = (*env)->GetStringUTFChars(env, pszFileIn, NULL);
    const char *pathOut = (*env)->GetStringUTFChars(env, pszFileOut, NULL);
    FILE *fin = NULL, *fout = NULL;
    unsigned char buf[8192];
    long offset = 0;
    size_t n;
    jint ret = 0;
    if (factor == NULL || pathIn == NULL || pathOut == NULL) {
        ret = 5;
        goto done;
    }
    (*env)->GetByteArrayRegion(env, ucFactor, 0, factorLen, (jbyte *) factor);
    if ((fin = fopen(pathIn, "rb")) == NULL) {
        ret = 3;
        goto done;
    }
    if ((fout = fopen(pathOut, "wb")) == NULL) {
        ret = 4;
        goto done;
    }
    while ((n = fread(buf, 1, sizeof buf, fin)) > 0) {
        xorFactor(buf, (jsize) n, factor, factorLen, offset);
        offset += n;
        if (fwrite(buf, 1, n, fout) != n) {
            ret = 4;
            goto done;
        }
    }
    if (ferror(fin)) {
        ret = 3;
    }
done:
    if (fin != NULL) fclose(fin);
    if (fout != NULL && fclose(fout) != 0 && ret == 0) ret = 4;
    if (pathIn != NULL) (*env)->ReleaseStringUTFChars(env, pszFileIn, pathIn);
    if (pathOut != NULL) (*env)->ReleaseStringUTFChars(env, pszFileOut, pathOut);
    free(factor);
    return ret;
}
