/*
 * Groups registration inputs as mutable nullable properties, all null by default, so an instance
 * can start empty and be filled later.
 */
package com.selderix.acc.model

data class RegisterEntity(
    var email_code: String? = null,
    var email_suffix: String? = null,
    var password: String? = null,
    var re_password: String? = null,
    var referrer_code: String? = null,
    var user_name: String? = null,
    var captcha: base64_captcha? = null,
) {
    /**
     * Nested captcha pair; both fields also start null.
     */
    data class base64_captcha(var id: String? = null, var b64s: String? = null)
}
