/*
 * Converts strings to and from AES ciphertext using two separate schemes. base64Decrypt uses the
 * key string's UTF-8 bytes directly with AES/ECB and reads Base64 input. encrypt and decrypt
 * instead derive a 128-bit key by seeding SHA1PRNG from the first argument's bytes, run AES/CBC
 * with an IV of zero bytes, and carry the ciphertext as uppercase hex through bytesToHex and
 * hexToBytes.
 */
package com.syrolia.assist.util;

import android.util.Base64;

import com.seldeno.adsdk.prefs.CollectionUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto
{
    /**
     * AES解密
     * @param key 加密的密钥
     * @param input 加密的密文
     * @return
     * @throws Exception
     */
    public static String base64Decrypt(String key,String input) throws Exception {
        // Returns null instead of throwing for a null key, a key that is not 32 characters long,
        // an undecodable or badly padded input, or a plaintext that CollectionUtils.isEmpty
        // rejects. Errors are only printed to standard output.
        byte[] decrypted = null;
        String strOut=null;
        try
        {
            if(key==null)
            {
                System.out.print("Key为空null");
            }
            // 判断Key是否为32位
            else if(key.length() != 32)
            {
                System.out.print("Key长度不是16位");
            }
            else
            {


                // Only 32-character keys reach this point, so an ASCII key gives 32 UTF-8 bytes
                // and AES runs with a 256-bit key. A multibyte character makes raw longer than 32
                // bytes, init rejects it, and the outer catch returns null.
                byte[] raw = key.getBytes("utf-8");

                SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
                // ECB needs no IV, but after Base64 decoding the ciphertext must be a whole number
                // of 16-byte blocks, otherwise doFinal fails and the inner catch yields null.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");  //"算法/模式/补码"
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);



                byte[] encrypted1 = Base64.decode(input, Base64.DEFAULT);
                try
                {
                    decrypted = cipher.doFinal(encrypted1);
                    strOut=new String(decrypted,"utf-8");
                    if(CollectionUtils.isEmpty(strOut)){
                        strOut=null;
                    }
                }
                catch (Exception e)
                {
                    System.out.println(e.toString());
                    strOut=null;
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
            strOut=null;
        }

        return strOut;
    }
    /**
     * 加密
     * 1.构造密钥生成器
     * 2.根据ecnodeRules规则初始化密钥生成器
     * 3.产生密钥
     * 4.创建和初始化密码器
     * 5.内容加密
     * 6.返回字符串
     */
    public static String encrypt(String content,String seed) throws Exception
    {
        // The first argument is the key material and seed is the plaintext: the content bytes seed
        // the key generator, and the seed bytes are what get encrypted.
        byte[] AES128Key = generateAesKey(content.getBytes());
        byte[] byteContent = seed.getBytes();
        byteContent = encryptBytes(AES128Key, byteContent);
        String hex=bytesToHex(byteContent);
        return hex;
    }

    public static String decrypt(String content,String seed) throws Exception
    {
        // The caller must pass the same first argument encrypt received, because the key is
        // regenerated from it. The second argument is encrypt's hex output.
        byte[] AES128Key = generateAesKey(content.getBytes());
        byte[] base64Content = hexToBytes(seed);
        byte[] byteContent = decryptBytes(AES128Key, base64Content);
        String decryptString = new String(byteContent);
        return decryptString;
    }

    // 初始化密钥生成器，生成密钥
    private static byte[] generateAesKey(byte[] userIdBytes) throws Exception
    {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        // A SHA1PRNG seeded before its first output is deterministic, so equal input bytes give
        // the same 128-bit key on every call. This is what lets decrypt rebuild encrypt's key
        // without storing it.
        SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        secureRandom.setSeed(userIdBytes);
        kgen.init(128, secureRandom);
        SecretKey secretKey = kgen.generateKey();
        // 返回基本编码格式的密钥
        byte[] AES128Key = secretKey.getEncoded();
        return AES128Key;
    }
    /**
     * @Description: 加密byte[]
     * @param encryptRules 加密规则
     * @param content 要加密的内容
     * @return
     * @throws Exception
     */
    private static byte[] encryptBytes(byte[] encryptRules, byte[] content)
            throws Exception
    {
        SecretKeySpec secretKeySpec = new SecretKeySpec(encryptRules, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // encryptBytes and decryptBytes both build the IV as block-size zero bytes (16 for AES).
        // Equal key and plaintext therefore give equal ciphertext, and no IV has to be carried
        // with the data.
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));

        byte[] byteRresult = cipher.doFinal(content);

        return byteRresult;
    }

    private static byte[] decryptBytes(byte[] encryptRules, byte[] content)
            throws Exception
    {
        // 还原密钥
        SecretKeySpec secretKeySpec = new SecretKeySpec(encryptRules, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        byte[] byteRresult = cipher.doFinal(content);
        return byteRresult;
    }

    /**
     * @Description: 字符串转化为十六进制
     * @param source
     * @return
     */
    private static String stringToHex(String source)
    {
        // Pairs with hexToString to round-trip text through hex using the platform default
        // charset.
        return bytesToHex(source.getBytes());
    }
    /**
     * @Description: 十六进制转化为字符串
     * @param source
     * @return
     */
    private static String hexToString(String source)
    {
        byte[] bytes = hexToBytes(source);
        return new String(bytes);
    }
    /**
     * @Description: 十六进制字符串转化为byte[]
     * @param source
     * @return
     */
    private static byte[] hexToBytes(String source)
    {
        // Reads two characters per byte, so an odd trailing character is dropped. Example: "0AFF"
        // gives 0x0A and 255, which the byte cast stores as -1. A non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[source.length() / 2];
        int i = 0;
        while (i < bytes.length)
        {
            bytes[i] = (byte) (Integer.valueOf(source.substring(i * 2, i * 2 + 2),
                    16).intValue() & 0XFF);
            i++;
        }
        return bytes;
    }
    /**
     * @Description: byte[]数组转化为十六进制
     * @param bytes
     * @return
     */
    private static String bytesToHex(byte[] bytes)
    {
        String result;
        // A null array gives an empty string instead of an exception.
        if (bytes == null)
        {
            result = "";
        }
        else
        {
            final StringBuffer hexString = new StringBuffer(2 * bytes.length);
            int i = 0;
            while (i < bytes.length)
            {
                appendHexByte(hexString, bytes[i]);
                i++;
            }
            result = hexString.toString();
        }
        return result;
    }
    /**
     * @Description: 十六进制大小转化
     * @param sb
     * @param b
     */
    private static void appendHexByte(StringBuffer sb, byte b)
    {
        // The 0x0F mask after the shift removes sign-extension bits, so the byte -1 maps to index
        // 15 twice and appends "FF".
        sb.append(HEX_CHARS.charAt((b >> 4) & 0x0F))
                .append(HEX_CHARS.charAt(b & 0x0F));
    }
    private static final String HEX_CHARS = "0123456789ABCDEF";

}
