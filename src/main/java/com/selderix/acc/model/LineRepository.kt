/*
 * Maps line names, mostly Chinese country or region names plus an auto-match key and an "unkonwn"
 * key, to mipmap resource ids for flag icons, and looks an icon up by exact name. The map is built
 * once when the object is first used and is read-only through its declared type.
 */
package com.selderix.acc.model

import com.selderix.acc.R

object LineRepository {
    // 用一个 HashMap 来储存线路名称对应的图标
    val countryMap: Map<String, Int> = hashMapOf(
        "香港" to R.mipmap.ic_flag_hk,
        "新加坡" to R.mipmap.ic_flag_sg,
        "德国" to R.mipmap.ic_flag_de,
        "日本" to R.mipmap.ic_flag_jp,
        "美国" to R.mipmap.ic_flag_us,
        "澳大利亚" to R.mipmap.ic_flag_au,
        "加拿大" to R.mipmap.ic_flag_ca,
        "澳大利亚" to R.mipmap.ic_flag_au,
        "加拿大" to R.mipmap.ic_flag_ca,
        "中国" to R.mipmap.ic_flag_cn,
        "丹麦" to R.mipmap.ic_flag_dk,
        "英国" to R.mipmap.ic_flag_gb,
        "芬兰" to R.mipmap.ic_flag_fi,
        "法国" to R.mipmap.ic_flag_fr,
        "荷兰" to R.mipmap.ic_flag_nl,
        "匈牙利" to R.mipmap.ic_flag_hu,
        "爱尔兰" to R.mipmap.ic_flag_ie,
        "摩尔多瓦" to R.mipmap.ic_flag_md,
        "挪威" to R.mipmap.ic_flag_no,
        "波兰" to R.mipmap.ic_flag_pl,
        "葡萄牙" to R.mipmap.ic_flag_pt,
        "俄罗斯" to R.mipmap.ic_flag_ru,
        "斯洛伐克" to R.mipmap.ic_flag_sk,
        "台湾" to R.mipmap.ic_flag_cn,
        "泰国" to R.mipmap.ic_flag_th,
        "乌克兰" to R.mipmap.ic_flag_ua,
        "越南" to R.mipmap.ic_flag_vn,
        "印度" to R.mipmap.ic_flag_in,
        "巴西" to R.mipmap.ic_flag_br,
        "墨西哥" to R.mipmap.ic_flag_mx,
        "韩国" to R.mipmap.ic_flag_kr,
        "马来西亚" to R.mipmap.ic_flag_my,
        "西班牙" to R.mipmap.ic_flag_es,
        "意大利" to R.mipmap.ic_flag_it,
        "巴基斯坦" to R.mipmap.ic_flag_pk,
        "菲律宾" to R.mipmap.ic_flag_ph,
        "印尼" to R.mipmap.ic_flag_id,
        "迪拜" to R.mipmap.ic_flag_ae,
        "自动匹配" to R.mipmap.ic_line_auto,//自动匹配的情况
        "unkonwn" to R.mipmap.ic_line_unknown
    )

    /**
     * 根据线路名称获取对应的图标资源
     */
    fun getLineIcon(key: String?): Int? {
        // A null key or any name not in the map gives null, not the unknown icon, so callers must
        // choose their own fallback.
        return countryMap[key]

    }


}
