/*
 * Holds a test delay in milliseconds and formats it for display.
 */
package com.selderix.acc.model

data class ServerAffiliationInfo (
    var testDelayMillis: Long = 0L, //ms
){

    fun getTestDelayString(): String{
        // Zero yields empty text; 150 yields "150ms".
        return if (testDelayMillis==0L){
            ""
        }else{
            "${testDelayMillis}ms"
        }
    }



}
