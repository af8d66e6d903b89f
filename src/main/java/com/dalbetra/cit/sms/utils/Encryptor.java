/*
 * Obscures a string by XOR-ing each character with a repeating key and Base64-encoding the result,
 * and separately prints permutations of a string.
 */
package com.dalbetra.cit.sms.utils;

public class Encryptor {

    final static String key = "secretkey";

    public static String encryptString(String value) {
        String encodedString = null;
        StringBuffer mask = new StringBuffer(value);
        int textLength = value.length();
        int keyLength = key.length();
        // j cycles through the key: with a 9-character key, text index 9 uses key index 0 again,
        // so the key repeats every 9 characters.
        for (int i = 0, j = 0; i < textLength; i++, j++) {
            if (j >= keyLength) {
                j = 0;
            }
            mask.setCharAt(i, (char) (value.charAt(i) ^ key.charAt(j)));
        }
        encodedString = Base64.encode(mask.toString());
        System.out.println("encode with new base64 :: "+ encodedString);
        return encodedString;
    }


    public static void perm1(String s)
    {
        perm1("", s);          // Initial call with prefix = ""
    }

    /**
     * Recursive permutation printer: each level moves one character from s onto prefix and prints
     * prefix once s is empty. The loop stops after index 10, so at most the first 11 characters
     * are tried at each level. The length n is printed on every call.
     */
    private static void perm1(String prefix, String s)
    {
        int n = s.length();
        System.out.println("n "+ n);
        if (n == 0){ System.out.println(prefix);}


        else {
            for (int i = 0; i < n; i++) {
                String p = prefix + s.charAt(i);
                String pS =  s.substring(0, i);
                String sS = s.substring(i + 1, n);
                perm1(p, pS + sS);
                if(i == 10)
                    break;
            }
        }
    }

}
