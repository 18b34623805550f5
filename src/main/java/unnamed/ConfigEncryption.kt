package unnamed

import android.content.Context
import android.util.Base64
import androidx.core.content.edit
import com.sybeto.vpn.utils.FileLogger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts settings at rest with AES-256-GCM under a random key made for this install. Output is
 * Base64 of a 12-byte nonce followed by the ciphertext; "" stays "".
 */
class ConfigEncryption(private val context: Context) {
    private val key by lazy {
        val prefs = context.getSharedPreferences("config_encryption", Context.MODE_PRIVATE)
        val stored = prefs.getString("key", null)?.let { Base64.decode(it, Base64.NO_WRAP) }
        SecretKeySpec(stored ?: ByteArray(32).also {
            SecureRandom().nextBytes(it)
            prefs.edit(commit = true) { putString("key", Base64.encodeToString(it, Base64.NO_WRAP)) }
        }, "AES")
    }

    fun encrypt(plain: String): String {
        if (plain.isEmpty()) return ""
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    /** A value that can't be decrypted (another install's, or damaged) reads as "". */
    fun decrypt(encoded: String): String {
        if (encoded.isEmpty()) return ""
        return try {
            val data = Base64.decode(encoded, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, 12))
            String(cipher.doFinal(data, 12, data.size - 12))
        } catch (e: Exception) {
            FileLogger.w("ConfigEncryption", "Failed to decrypt a stored value: ${e.javaClass.simpleName}")
            ""
        }
    }
}
