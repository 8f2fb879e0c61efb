package com.selderix.acc.model

/**
 * 创建订单未支付返回
 */
data class OrderInfoWaitPay(
    // 创建时间
    var created_at:String?= null,

    // 修改时间
    var updated_at:String?= null,

    // ID
    var id:Int = 0,

    // 订单类型
    var order_type:String?= null,

    //  订单备注
    var order_remarks:String?= null,

    //  交易状态
    var trade_status:String?= null,

    //  平台订单
    var out_trade_no:String?= null,

    //  原价格
    var original_amount:String?= null,

    //  订单总金额
    var total_amount:String?= null,

    //  用户实付金额
    var buyer_pay_amount:String?= null,

    //  优惠金额
    var coupon_amount:String?= null,

    //  余额支付
    var balance_amount:String?= null,

    //  用户 ID
    var user_id:Int = 0,

    //  用户名称
    var user_name:String?= null,

    //  商品 ID
    var goods_id:Int = 0,

    //  商品描述
    var des:String?= null,

    // 商品类型
    var goods_type:String?= null,

    //交付方式
    var deliver_type:String?= null,

    //交付说明
    var deliver_text:String?= null,

    //  商品标题
    var subject:String?= null,

    //  商品单价
    var price:String?= null,

    //  商品数量
    var count:Int = 0,

    // 客服 ID
    var customer_service_id:Int = 0,

    //  支付方式
    var pay_id:Int = 0,

    //  支付类型
    var pay_type:String?= null,

    // 支付信息
    var pay_info: PayInfoBean? = null,

    // 交易号
    var trade_no:String?= null,

    // 买家帐号
    var buyer_logon_id:String?= null,

    //  优惠券 ID
    var  coupon_id:Int = 0,

    //  优惠券名称
    var coupon_name:String?= null,
) {

    /**
     * Holds the details for each payment provider. Every property defaults to null, so the ones
     * not supplied stay null and callers must null-check each one. Because every property has a
     * default, Kotlin also generates a no-argument constructor.
     */
    data class PayInfoBean(
        //  alipay 付款方式
        var alipay_info: AlipayInfoBean ?= null,

        // epay 付款方式
        var epay_info: EpayInfoBean?= null,
        // adapay 付款方式
        var adapay_info: AdapayInfoBean?= null
    ) {
        // alipay 付款
        data class AlipayInfoBean(
            //  qr_code 支付地址
            var qr_code:String ?= null
        )

        // adapay 付款
        data class AdapayInfoBean(
            var pay_url:String ?= null
        )
        // epay 付款方式
        data class EpayInfoBean(
            //API 地址
            var epay_api_url: String?= null,
            //预创建支付参数
            var epay_pre_create_pay: EpayPreCreatePayBean ?= null,
        ){
            /**
             * Parameters for creating an epay payment. The amount stays a String, so its text is
             * kept exactly as given. pid defaults to 0, so a missing merchant ID cannot be told
             * apart from an actual 0.
             */
            data class EpayPreCreatePayBean(
                //商户 ID
                var pid:Int = 0,
                //支付类型
                var type:String ?= null,
                //商户订单号
                var out_trade_no:String ?= null,
                // 通知地址
                var notify_url:String ?= null,
                // 跳转地址
                var return_url:String ?= null,
                //商品名称
                var name:String ?= null,
                //商品金额
                var money:String ?= null,
                //签名字符串
                var sign:String ?= null,
                //签名类型
                var sign_type:String ?= null
            )
        }

    }
}
