/*
 * Holds one purchasable plan and its optional display details, and flattens them into an Android
 * Parcel and rebuilds them from it, so they can travel between components. Each class's
 * writeToParcel and the createFromParcel in its CREATOR must handle the same fields in the same
 * order, because a Parcel has no field names and is read strictly in sequence. A nested bean is
 * written inline inside its parent's stream, after a 0/1 int that says whether it is present.
 * Booleans travel as ints.
 */
package com.selderix.acc.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Turns off Android lint's ParcelCreator check for this class; the Parcelable contract here is met
 * by the companion objects named CREATOR.
 */
@SuppressLint("ParcelCreator")
data class GoodsTypeEntity (
    var created_at: String?=null,
    var updated_at: String?=null,
    var id: Int=0,//套餐ID
    var goods_order: Int=0,//排序
    var cover_image: String?=null,//封面
    var subject: String?=null,//标题
    var des: String?=null,//说明
    var price: String? = null,//价格
    var is_show: Boolean=false,//是否列表展示 0默认不开启；1开启
    var is_sale: Boolean=false,//是否正面发售 0默认不开启；1开启
    var is_renew: Boolean=false,//是否提供套餐续费 0默认不开启；1开启
    var quota: Int=0,//套餐配额
    var stock: Int=0,//套餐剩余库存(这是套餐可卖出的库存商品个数)
    var goods_type: String?=null,//计费类型 plan套餐计费流量计费 traffic 按流量计费
    var deliver_type: String?=null,//发货设置
    var deliver_text: String?=null,
    var total_bandwidth: Int=0,//Mbps
    var node_connector: Int=0,//连接数
    var node_speed_limit: Int=0,//速度限制 0为不限速
    var duration: Int=0,//套餐时长(天)
    var traffic_reset_day: Int=0,//流量重置日 告诉用户会在每月几号重置流量
    var recharge_amount: String?=null,//预充值金额
    var member_level: Int=0,//支持那些会员等级折扣？
    var nodes: MutableList<String>?=null,//可用节点组eg:["\u6d4b\u8bd5\u4e13\u7528","\u65b0\u52a0\u5761"]
    var coupon: MutableList<String>? = null,//可用优惠券[]
    var priceCurrencyCode: String? = "￥",
    var desBean: DesBean?=null
): Parcelable {
    /**
     * Optional display details for a plan; its discount and tips parts are nullable and are
     * written only when present.
     */
    data class DesBean (
        var name:String?=null,//特惠商品
        var price:String?=null,//￥18.00/月
        var averagePrice:String?=null,
        var discount: DiscountBean?=null,
        var tips: TipsBean?=null
    ):Parcelable{
        /**
         * Written inline by DesBean: no presence flag of its own, so the parent's flag decides
         * whether it is read at all.
         */
        data class DiscountBean (
            var coupon:String?=null,//12$9.9
            var isShow:Boolean=false//是否展示
        ):Parcelable{
            /**
             * Writes coupon and then isShow, with isShow as 1 or 0; createFromParcel reads the
             * values back in this same order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(coupon)
                dest.writeInt(if (isShow) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }
            companion object CREATOR : Parcelable.Creator<DiscountBean> {
                override fun createFromParcel(parcel: Parcel): DiscountBean {
                    // Any nonzero int gives true, so a 1 written by writeToParcel comes back as
                    // true and a 0 as false.
                    return DiscountBean(parcel.readString(), parcel.readInt()!=0)
                }

                override fun newArray(size: Int): Array<DiscountBean?> {
                    return arrayOfNulls(size)
                }
            }
        }
        /**
         * Banner text and colours, plus a visibility switch; the colour strings are stored as
         * given and are not checked.
         */
        data class TipsBean (
            var info:String?=null,//商品卖光拉
            var textColor:String?=null,//#D51243
            var bgColor:String?=null,//#FCE44D
            var isShow:Boolean=false//是否展示
        ):Parcelable{
            /**
             * Writes four values in the order of the constructor parameters, and createFromParcel
             * reads them in that same order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(info)
                dest.writeString(textColor)
                dest.writeString(bgColor)
                dest.writeInt(if (isShow) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }
            companion object CREATOR : Parcelable.Creator<TipsBean> {
                override fun createFromParcel(parcel: Parcel): TipsBean {
                    return TipsBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt()!=0
                    )
                }

                override fun newArray(size: Int): Array<TipsBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * For example, if discount is set and tips is null, the stream holds name, price,
         * averagePrice, then 1, coupon and isShow, and finally 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(price)
            dest.writeString(averagePrice)
            // The 0/1 marker lets the reader tell an absent discount from one that is present,
            // since a nested bean writes no header of its own.
            if (discount==null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                discount!!.writeToParcel(dest,flags)
            }
            if (tips==null){
                dest.writeInt(0)
            }else{
                dest.writeInt(1)
                tips!!.writeToParcel(dest,flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }
        companion object CREATOR : Parcelable.Creator<DesBean> {
            override fun createFromParcel(parcel: Parcel): DesBean {
                // Kotlin evaluates arguments left to right, so each presence flag is read just
                // before the nested bean it guards.
                return DesBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt()==0)null else DiscountBean.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt()==0)null else TipsBean.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DesBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Adding or moving a field means changing this method, createFromParcel and the constructor
     * order together. Otherwise later values are read into the wrong fields; two Int fields that
     * are swapped give no error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(created_at)
        dest.writeString(updated_at)
        dest.writeInt(id)
        dest.writeInt(goods_order)
        dest.writeString(cover_image)
        dest.writeString(subject)
        dest.writeString(des)
        dest.writeString(price)
        // Stored as 1 or 0, and read back with a != 0 check.
        dest.writeInt(if (is_show) 1 else 0)
        dest.writeInt(if (is_sale) 1 else 0)
        dest.writeInt(if (is_renew) 1 else 0)
        dest.writeInt(quota)
        dest.writeInt(stock)
        dest.writeString(goods_type)
        dest.writeString(deliver_type)
        dest.writeString(deliver_text)
        dest.writeInt(total_bandwidth)
        dest.writeInt(node_connector)
        dest.writeInt(node_speed_limit)
        dest.writeInt(duration)
        dest.writeInt(traffic_reset_day)
        dest.writeString(recharge_amount)
       dest.writeInt(member_level)
        // A null list is written with a marker that createStringArrayList turns back into null, so
        // null and empty stay distinct.
        dest.writeStringList(nodes)
        dest.writeStringList(coupon)
        dest.writeString(priceCurrencyCode)
        // The same 0/1 presence flag as in DesBean guards the nested details.
        if (desBean==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            desBean!!.writeToParcel(dest,flags)
        }

    }

    /**
     * Returns 0, so the parcel is not marked as holding file descriptors.
     */
    override fun describeContents(): Int {

       return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsTypeEntity> {
        override fun createFromParcel(parcel: Parcel): GoodsTypeEntity {
            // The values go to the constructor by position. A null priceCurrencyCode stays null
            // after a round trip, because the read value replaces the default.
            return GoodsTypeEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readInt(),
               parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
               parcel.readString(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt()==0)null else DesBean.CREATOR.createFromParcel(parcel)
            )
        }
        /**
         * Needed by the Parcelable.Creator contract; all slots start as null.
         */
        override fun newArray(size: Int): Array<GoodsTypeEntity?> {
            return arrayOfNulls(size)
        }
    }

}
