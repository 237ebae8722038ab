/*
 * Turns a count of hours or minutes into milliseconds and builds a matching restart message, using
 * type 0 for hours and 1 for minutes.
 */
package com.example.servicesetapp

object KUtils {
    fun getMillis(time: Int ,type: Int): Long {
        // Any other type throws; for example, time 4 with type 0 gives 4 × 3,600,000 = 14,400,000.
        return when (type) {
            0 -> time.toLong() * 60 * 60 * 1000L // 小时转换为毫秒
            1 -> time.toLong() * 60 * 1000L // 分钟转换为毫秒
            else -> throw IllegalArgumentException("Invalid type: $type. Must be 0 (hours) or 1 (minutes).")
        }
    }
    /**
     * Unlike getMillis, this labels any nonzero type as minutes instead of throwing.
     */
    fun getExplain(time: Int ,type: Int): String {
        return "${time} ${if (type==0){"小时"}else{"分钟"}} 后重启"
    }
}
