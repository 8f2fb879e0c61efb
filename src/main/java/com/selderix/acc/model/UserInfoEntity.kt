package com.selderix.acc.model

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Numeric and
 * Boolean fields cannot be null: an absent value reads as 0 or false, indistinguishable from a
 * real zero or false. role_group and orders are untyped Any?. The generated toString, equals and
 * hashCode cover every property, password included.
 */
data class UserInfoEntity(
    // 创建时间：用户账户的创建日期和时间
    var created_at: String? = null,
    // 更新时间：用户账户信息的最后更新日期和时间
    var updated_at: String? = null,
    // ID：用户账户的唯一标识符
    var id: Int = 0,
    // 用户名：用户的登录名称
    var user_name: String? = null,
    // 密码：用户的登录密码
    var password: String? = null,
    // 昵称：用户的显示名称
    var nick_name: String? = null,
    // 头像：用户头像的URL或文件路径
    var avatar: String? = null,
    // 访客：是否为访客用户
    var guest: Boolean = false,
    // 启用：用户账户是否处于启用状态
    var enable: Boolean = false,
    // 邀请码：用户的专属邀请码
    var invitation_code: String? = null,
    // 邀请人数：用户邀请的人数
    var invitation_count: Int = 0,
    // 推荐人用户ID：邀请该用户的用户 ID
    var referrer_user_id: Int = 0,
    // 推荐人用户名：邀请该用户的用户名
    var referrer_user_name: String? = null,
    // 余额：用户账户中的余额
    var balance: Double = 0.0,
    // Telegram ID：用户绑定的Telegram账号ID
    var tg_id: String? = null,
    // 设备 ID：用户关联的设备 ID
    var device_id: String? = null,
    // 注册 IP：用户注册时的 IP 地址
    var register_ip: String? = null,
    // 最后登录 IP：用户最后一次登录时的IP 地址
    var last_login_ip: String? = null,
    // 最后登录时间：用户最后一次登录的时间
    var last_login_at: String? = null,
    // 备注：用户账户的备注信息
    var comment: String? = null,
    // 会员级别：用户的会员级别
    var member_level: Int = 0,
    // 会员过期时间：用户的会员服务过期时间
    var member_expiry_at: String? = null,
    // 角色组：用户所属的角色组
    var role_group: Any? = null,
    // 订单信息：用户的订单信息
    var orders: Any? = null,
    // Telegram 通知启用：是否启用 Telegram 通知
    var enable_tg_bot: Boolean = false,
    // 邮箱通知启用：是否启用邮箱通知
    var enable_email: Boolean = false,
    // 网页邮件通知启用：是否启用网页邮件通知
    var enable_web_mail: Boolean = false,
    // 购买时通知：是否在购买时发送通知
    var when_purchased: Boolean = false,
    // 服务即将过期时通知：是否在服务即将过期时发送通知
    var when_service_almost_expired: Boolean = false,
    // 余额变动时通知：是否在余额变动时发送通知
    var when_balance_changed: Boolean = false,
    // 已用流量（上行）
    var used_up: Long = 0,
    // 已用流量（下行）
    var used_down: Long = 0,
    // 最后一次使用时间：用户上次使用服务的时间
    var last_used_at: String? = null
)
