/*
 * Static helpers for three separate tasks: reading the public key from an X.509 certificate
 * stream, checking a Base64 SHA256withRSA signature over a string, and hex-encoding the SHA-256
 * digest of a string. Each call creates its own JCA engine, so no state is shared between calls.
 */
package com.dravalix.scs.scscommunicationsdk;

import android.support.annotation.NonNull;
import android.util.Base64;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.inject.Singleton;

/**
 * Cryptographic utilities for:
 * <ul>
 * <li>Loading a public key from an X.509 certificate.</li>
 * <li>Verifying a signature for data.</li>
 * <li>Hashing a string with SHA-256.</li>
 * </ul>
 */
@Singleton
final class CryptoUtils {
    static PublicKey loadPublicKey(@NonNull InputStream inputStream) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        // Reads one certificate from the stream; malformed data throws CertificateException, and
        // the stream is left open.
        Certificate certificate = cf.generateCertificate(inputStream);

        return certificate.getPublicKey();
    }

    static boolean verifySignature(@NonNull PublicKey publicKey,
                                   @NonNull String signature,
                                   @NonNull String input) throws SignatureException, InvalidKeyException, NoSuchAlgorithmException {
        Signature signatureObject = Signature.getInstance("SHA256withRSA");

        signatureObject.initVerify(publicKey);

        // getBytes() uses the platform default charset, so the signer must have used the same
        // encoding, unlike sha256Hex, which fixes UTF-8.
        signatureObject.update(input.getBytes());

        // A string that is not valid Base64 throws IllegalArgumentException here, before verify
        // runs.
        byte[] sigBytes = Base64.decode(signature, Base64.DEFAULT);

        return signatureObject.verify(sigBytes);
    }

    static String sha256Hex(@NonNull String input) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        digest.update(input.getBytes("UTF-8"));

        // The 32-byte digest is turned into text by SCSExecutorHolder.bytesToHex.
        return SCSExecutorHolder.bytesToHex(digest.digest());
    }
}
