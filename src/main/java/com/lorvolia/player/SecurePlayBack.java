/*
 * Builds playback URLs and holds the cryptographic helpers used with them. createSecureUrl takes
 * one of two paths: URLs containing the "ss=2" marker get a pid, a freshly generated RSA public
 * key (vkp), a timestamp (tsid) and an HMAC-SHA256 value (ac); other URLs only get id query
 * parameters. generateKeys stores the matching private key on the instance, so decryptRsa can use
 * getPrivateKey only after a secured URL has been built. The static serverDeltaTime is shared by
 * all instances: createSecureUrl sets it, and createHMacTsid falls back to it when given 0. The
 * remaining static methods decode hex and decrypt AES or RSA payloads.
 */
package com.lorvolia.player;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;

public class SecurePlayBack {
    public String privateKey;
    /**
     * Server clock offset in seconds; being static, the latest createSecureUrl call on any
     * instance sets it for all.
     */
    public static long serverDeltaTime = 0;


    /**
     * Returns "" for a null or empty url; String.replace rewrites every "http:" in the url, not
     * just the scheme.
     */
    public String createSecureUrl(String url, String pId, String pKey, String keyId, long deltaTime, boolean isSmil, String smilId) {
        if (url == null || url.length() == 0)
            return "";
        if (url.length() != 0 && url.contains("http:")) {
            url = url.replace("http:", "https:");

        }
        // The signed path is taken only when the url contains the marker from
        // getStramingSecurityVersion.
        if (url.contains(getStramingSecurityVersion())) {


            serverDeltaTime = deltaTime; // converted to ms in createHMacTsid

            StringBuilder parameters = new StringBuilder();

            // pid and vkp are appended before signing, so the HMAC computed in createHMacTsid
            // covers them.
            if (!(keyId == null)) {
                url = url + "&pid=" + keyId;
            }
            // Each call makes a new key pair and overwrites privateKey; if generation fails, vkp
            // is empty but the URL is still signed.
            parameters.append(url).append("&vkp=").append(generateKeys());
            return createHMacTsid(parameters.toString(), pKey, serverDeltaTime);


        } else {
            // SMIL urls get oId and id only when smilId has more than one character; otherwise the
            // url is returned without any id. Other urls always get id, plus pid when keyId is
            // non-null.
            if (isSmil) {
                if (smilId != null && smilId.length() > 1) {
                    url = url + "?oId=" + smilId + "&id=" + pId;
                }

            } else {
                url = url + "?id=" + pId;
                if (keyId != null)
                    url = url + "&pid=" + keyId;
            }
            return url;
        }
    }


    /**
     * tsid is appended before the HMAC is computed, so ac signs the base url plus tsid, and ac
     * itself is left out of the signed text. Example: base "u" yields "u&tsid=<ms>&ac=<signature
     * of u&tsid=<ms>>".
     */
    public static String createHMacTsid(String baseUrl, String fortressPrivateKey, long savedServerDeltaTime) {


        // A delta of 0 is read as "none given" and replaced by the shared static value.
        if (savedServerDeltaTime == 0) {
            savedServerDeltaTime = serverDeltaTime;
        }
        // compute the hmac of the url
        StringBuilder urlMod = new StringBuilder();
        urlMod.append(baseUrl);

        // compute the timespace id and append to the url.
        urlMod.append("&tsid=");
        urlMod.append(curTimeWithServerDelta(savedServerDeltaTime));
        urlMod.append("&ac=" + getHmacValue(urlMod.toString(), fortressPrivateKey));
        return urlMod.toString();

    }

    /**
     * Seconds are scaled to milliseconds and added to the device clock; e.g. a delta of 5 at
     * 1000000 ms gives "1005000".
     */
    public static String curTimeWithServerDelta(long serverDelta) {
        return Long.toString((serverDelta * 1000) + System.currentTimeMillis());
    }

    /**
     * The key is the UTF-8 bytes of aesKey, so it must come to 16, 24 or 32 bytes; with NoPadding
     * the input must be a multiple of 16 bytes and any padding bytes stay in the output.
     */
    public static byte[] decryptAes(byte[] encodedData, String aesKey) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encryptionKey = aesKey.getBytes("UTF-8");
        SecretKeySpec keySpec = new SecretKeySpec(encryptionKey, "AES");
        Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
        c.init(Cipher.DECRYPT_MODE, keySpec);
        byte[] decodedValue = c.doFinal(encodedData);
        return decodedValue;
    }

    /**
     * Reads two characters per byte, high nibble first: "0aff" gives {0x0a, (byte) 0xff}. An
     * odd-length string throws StringIndexOutOfBoundsException on the last pair.
     */
    public static byte[] hexStringToByteArray(String hexData) {
        int l = hexData.length();
        byte[] data = new byte[l / 2];
        for (int index = 0; index < l; index += 2) {
            data[index / 2] = (byte) ((Character.digit(hexData.charAt(index), 16) << 4)
                    + Character.digit(hexData.charAt(index + 1), 16));
        }
        return data;
    }

    /**
     * The 32-character key joins 16 characters of encodedKey from offset 33 (24 + 9) with 16
     * characters of aesKey from offset 9, so encodedKey needs at least 49 characters and aesKey at
     * least 25; the data arrives as hex.
     */
    public static byte[] decryptAesCKF7Padding(String encodedData, String aesKey, String encodedKey) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] encryptedDataAsBytes = hexStringToByteArray(encodedData);

        String fwSegment1 = encodedKey.substring(24, encodedKey.length());
        String fwSegment3 = fwSegment1.substring(9, fwSegment1.length());

        String jarSegment1 = aesKey.substring(9, aesKey.length());

        byte[] encryptionKey = (fwSegment3.substring(0, 16) + jarSegment1.substring(0, 16)).getBytes("UTF-8");

        Key key = new SecretKeySpec(encryptionKey, "AES");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
        c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
        byte[] decodedValue = c.doFinal(encryptedDataAsBytes);
        return decodedValue;
    }

    /**
     * Expects privateKey as Base64 of an encoded private key, the form generateKeys stores, and
     * encryptedData as Base64 text; it removes PKCS#1 v1.5 padding and returns null after printing
     * any failure.
     */
    public static byte[] decryptRsa(byte[] encryptedData, String privateKey) {
        // Security.addProvider ignores a provider name that is already installed, so calling this
        // repeatedly does not register duplicates.
        Security.addProvider(new BouncyCastleProvider());
        byte[] decryptedData = null;
        try {
            AsymmetricKeyParameter formattedKey = PrivateKeyFactory.createKey(Base64.decode(privateKey, Base64.DEFAULT));
            RSAEngine e = new RSAEngine();
            AsymmetricBlockCipher rsa = new PKCS1Encoding(e);
            rsa.init(false, formattedKey);    // Init the cipher.
            byte[] decoded = Base64.decode(encryptedData, Base64.NO_WRAP);
            byte[] plainText = rsa.processBlock(decoded, 0, decoded.length);
            decryptedData = plainText;

        } catch (Exception ex) {
            System.out.println(ex);
        }

        return decryptedData;
    }

    /**
     * Makes a 1024-bit RSA pair and sends the public modulus and exponent as hex in a JSON object
     * {"mod", "exp"}. That JSON is Base64-encoded on one line and then URL-encoded, because Base64
     * can contain '+', '/' and '='. Returns "" on any failure.
     */
    public String generateKeys() {
        try {
            Security.addProvider(new BouncyCastleProvider());
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", new BouncyCastleProvider());
            final int keySizeLength = 1024;
            kpg.initialize(keySizeLength, new SecureRandom());
            KeyPair keyPair = kpg.generateKeyPair();
            setPrivateKey(Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP)); // Make key available in class for decrypt.
            RSAPublicKey publicKey = ((RSAPublicKey) keyPair.getPublic());
            String mod = publicKey.getModulus().toString(16);
            String exp = publicKey.getPublicExponent().toString(16);

            JSONObject obj = new JSONObject();
            obj.put("mod", mod);
            obj.put("exp", exp);

            String forAP = Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
            String vkp = URLEncoder.encode(forAP, "UTF-8");
            return vkp;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return "";
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Computes HMAC-SHA256 of the UTF-8 message with the key string's default-charset bytes, then
     * Base64-encodes and URL-encodes it. A null or empty key leaves rawHmac empty, whose Base64 is
     * "", and any exception also returns "".
     */
    public static String getHmacValue(String encryptMsg, String keyString) {
        byte[] rawHmac = new byte[0];
        try {
            if (keyString == null || keyString.length() <= 0) {
                //return empty value
            } else {
                Key secret = new SecretKeySpec(keyString.getBytes(), "HmacSHA256");
                Mac mac = Mac.getInstance(secret.getAlgorithm());
                mac.init(secret);
                rawHmac = mac.doFinal(encryptMsg.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        String returnString = null;
        try {
            returnString = URLEncoder.encode(Base64.encodeToString(rawHmac, Base64.NO_WRAP), "UTF-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            returnString = "";
        }
        return returnString;
    }

    /**
     * The substring createSecureUrl looks for to choose the signed path.
     */
    public static String getStramingSecurityVersion() {
        return "ss=2";
    }
}
