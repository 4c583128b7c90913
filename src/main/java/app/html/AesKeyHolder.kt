/*
 * Creates one 256-bit AES key when the object is first initialized and holds it alongside a
 * counter and two constants.
 */
package app.html

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object AesKeyHolder {
    var count: Int = 0

   /**
    * generateAesKey runs once here; calling it directly later returns a new, different key.
    */
   val secretKey: SecretKey = generateAesKey()

    var IS_FIRST_START_KEY = "isFirstStart"

    fun generateAesKey(): SecretKey {
        val keyGenerator = KeyGenerator.getInstance("AES")
        keyGenerator.init(256)  // 生成256位密钥
        return keyGenerator.generateKey()
    }

      val MAX_PAGE_SIZE=8;
}
