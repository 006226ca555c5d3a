package com.privevia.assemble.security.cipher;

import com.privevia.assemble.security.aes.Aes128Helper;

/**
 * The payment calls' name for the app's one encryption, {@link Aes128Helper#encrypt(String)}.
 */
public class EncryptUtil extends Aes128Helper {
}
