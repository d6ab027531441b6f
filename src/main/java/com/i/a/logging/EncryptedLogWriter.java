/*
 * Appends one log record to a shared stream as a DES-encrypted block: a timestamp, the event id
 * and the message are joined, encrypted, then written as an encoded length, the ciphertext and a
 * fixed trailer, and flushed.
 */
package com.i.a.logging;

import android.text.format.DateFormat;

import com.base.common.codec.LengthCodec;

import java.io.PrintStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class EncryptedLogWriter {
    private static final byte[] trailerBytes = new byte[]{4, 0, 0, 0, -1, -1, -1, 0};

    /**
     * Nothing is written when the stream is null or the key, id or message is null or empty; a key
     * shorter than eight bytes makes DESKeySpec throw, so that record is dropped with only a
     * printed stack trace.
     */
    public static void write(PrintStream logStream, byte[] desKey, String eventId, String msg) {
        if (logStream == null || ImageUtils.isEmptyBytes(desKey) || ImageUtils.isEmptyString(eventId) || ImageUtils.isEmptyString(msg)) {
            return;
        }
        // Locking on the stream keeps the three writes of one record together when several threads
        // log at once.
        synchronized (logStream) {
            StringBuilder builder = new StringBuilder();
            builder.append(DateFormat.format("MM-dd kk:mm:ss", System.currentTimeMillis()));
            builder.append(" ").append(eventId).append(" ").append(msg);
            msg = builder.toString();
            try {
                DESKeySpec desKeySpec = new DESKeySpec(desKey);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
                Cipher desCipher = Cipher.getInstance("DES");
                desCipher.init(Cipher.ENCRYPT_MODE, secretKey);
                byte[] res = desCipher.doFinal(msg.getBytes());
                logStream.write(LengthCodec.encodeLength(res.length));
                logStream.write(res);
                logStream.write(trailerBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logStream.flush();
        }
    }
}
